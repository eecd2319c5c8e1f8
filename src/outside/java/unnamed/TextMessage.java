/*
 * Message type holding one string value, whose dispatch() answers requests by kind. Kind 0 returns
 * a status byte, 2 a raw schema description, 3 a new instance, 4 a DefaultInstanceProvider, 5 the
 * shared default instance, and 6 a lazily created parser. The default instance is registered when
 * the class loads.
 */
package unnamed;

public final class TextMessage extends GeneratedMessageBase {
   private static volatile MessageParser parser;
   private static final unnamed.TextMessage defaultInstance = new TextMessage();
   private String value = "";

   @Override
   public final Object dispatch(int method, GeneratedMessageBase message) {
      int kind = AppUtils.methodKind(method);
      if(kind != 0) {
         if(kind != 2) {
            if(kind != 3) {
               if(kind != 4) {
                  if(kind != 5) {
                     if(kind != 6) {
                        // Kind 1 and any kind above 6 raise NullPointerException through throw
                        // null.
                        throw null;
                     }

                     // The volatile field is checked again under the class lock, so only one
                     // parser is created even under concurrent first calls.
                     MessageParser result = unnamed.TextMessage.parser;
                     if(result == null) {
                        synchronized(unnamed.TextMessage.class) {
                           result = unnamed.TextMessage.parser;
                           if(result == null) {
                              result = new LazyParser(unnamed.TextMessage.defaultInstance);
                              unnamed.TextMessage.parser = result;
                           }
                        }
                     }

                     return result;
                  }

                  return unnamed.TextMessage.defaultInstance;
               }

               return new DefaultInstanceProvider(unnamed.TextMessage.defaultInstance);
            }

            return new TextMessage();
         }

         // The object array here has one element.
         return new RawMessageInfo(unnamed.TextMessage.defaultInstance, "", new Object[]{""});
      }

      return (byte) 1;
   }

   static {
      // The static field initializer above has already run, so a non-null instance is registered.
      GeneratedMessageBase.registerDefaultInstance(unnamed.TextMessage.class, defaultInstance);
   }
}
