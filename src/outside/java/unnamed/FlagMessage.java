/*
 * Message type whose dispatch() answers requests by kind: kind 0 returns a status byte, 2 a raw
 * schema description, 3 a new instance, 4 a wrapper of the default, 5 the shared default instance,
 * and 6 a lazily created parser. The static initializer registers the default instance with
 * GeneratedMessageBase when the class loads.
 */
package unnamed;

public final class FlagMessage extends GeneratedMessageBase {
   private static volatile MessageParser parser;
   private static final unnamed.FlagMessage defaultInstance = new FlagMessage();
   private int bitField;
   private String name = "";
   private boolean enabled;
   private boolean visible;

   @Override
   public final Object dispatch(int method, GeneratedMessageBase message) {
      int kind = AppUtils.methodKind(method);
      if(kind != 0) {
         if(kind != 2) {
            if(kind != 3) {
               if(kind != 4) {
                  if(kind != 5) {
                     if(kind != 6) {
                        // Kind 1 and any kind above 6 end here; throw null raises
                        // NullPointerException.
                        throw null;
                     }

                     // Double-checked locking: the volatile field is read once without the lock
                     // and again under the class lock, so concurrent first calls create only one
                     // parser.
                     MessageParser result = unnamed.FlagMessage.parser;
                     if(result == null) {
                        synchronized(unnamed.FlagMessage.class) {
                           result = unnamed.FlagMessage.parser;
                           if(result == null) {
                              result = new LazyParser(unnamed.FlagMessage.defaultInstance);
                              unnamed.FlagMessage.parser = result;
                           }
                        }
                     }

                     return result;
                  }

                  return unnamed.FlagMessage.defaultInstance;
               }

               return new DefaultInstanceWrapper(unnamed.FlagMessage.defaultInstance);
            }

            return new FlagMessage();
         }

         return new RawMessageInfo(unnamed.FlagMessage.defaultInstance, "", new Object[]{"", "", "", ""});
      }

      return (byte) 1;
   }

   static {
      // The static field initializer above runs before this block because static initializers run
      // in text order, so the registered instance is never null.
      GeneratedMessageBase.registerDefaultInstance(unnamed.FlagMessage.class, defaultInstance);
   }
}
