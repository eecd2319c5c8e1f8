/*
 * Message type holding two ints and two byte strings, whose dispatch() answers requests by kind.
 * Kind 0 returns a status byte, 2 a raw schema description, 3 a new instance, 4 a wrapper of the
 * default, 5 the shared default instance, and 6 a lazily created parser. The static initializer
 * registers the default instance with GeneratedMessageBase when the class loads.
 */
package unnamed;

public final class SyncMessage extends GeneratedMessageBase {
   private static volatile MessageParser parser;
   private static final unnamed.SyncMessage defaultInstance = new SyncMessage();
   private int pageNumber;
   private int total;
   private ByteString keyBytes;
   private ByteString valueBytes;

   public SyncMessage() {
      super();
      // Byte fields start as ByteString.EMPTY rather than null, and the default instance is built
      // by this constructor too.
      this.valueBytes = ByteString.EMPTY;
      this.keyBytes = ByteString.EMPTY;
   }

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

                     // Double-checked locking on the volatile field makes concurrent first calls
                     // share one parser.
                     MessageParser result = unnamed.SyncMessage.parser;
                     if(result == null) {
                        synchronized(unnamed.SyncMessage.class) {
                           result = unnamed.SyncMessage.parser;
                           if(result == null) {
                              result = new LazyParser(unnamed.SyncMessage.defaultInstance);
                              unnamed.SyncMessage.parser = result;
                           }
                        }
                     }

                     return result;
                  }

                  return unnamed.SyncMessage.defaultInstance;
               }

               return new DefaultInstanceWrapper(unnamed.SyncMessage.defaultInstance);
            }

            return new SyncMessage();
         }

         return new RawMessageInfo(unnamed.SyncMessage.defaultInstance, "", new Object[]{"", "", "", ""});
      }

      return (byte) 1;
   }

   static {
      // defaultInstance is assigned before this block runs, because static initializers run in
      // text order.
      GeneratedMessageBase.registerDefaultInstance(unnamed.SyncMessage.class, defaultInstance);
   }
}
