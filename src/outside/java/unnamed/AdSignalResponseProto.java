/*
 * Generated lite message with a SignalInfo, a timestamp and two strings that start empty, and no
 * setters in this class. It registers its default instance at class load. It answers dynamicMethod
 * like AdSignalRequestProto, differing only in its schema entries and builder type.
 */
package unnamed;

public final class AdSignalResponseProto extends GeneratedMessageBase {
    /**
     * Volatile so the double-checked locking below hands a fully built parser to other threads.
     */
    private static volatile MessageParser PARSER;
    private static final AdSignalResponseProto DEFAULT_INSTANCE = new AdSignalResponseProto();
    private int bitField0_;
    private SignalInfo signalInfo_;
    private long timestamp_;
    private String id_ = "";
    private String name_ = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(AdSignalResponseProto.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodId, GeneratedMessageBase message) {
        int kind = MethodIds.ordinal(methodId);
        if (kind == 0) {
            return (byte) 1;
        }
        if (kind == 2) {
            return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
        }
        if (kind == 3) {
            return new AdSignalResponseProto();
        }
        if (kind == 4) {
            return new AdSignalResponseBuilder(DEFAULT_INSTANCE);
        }
        if (kind == 5) {
            return DEFAULT_INSTANCE;
        }
        if (kind == 6) {
            MessageParser messageParser = PARSER;
            // The second check under the class lock stops two threads from each storing their own
            // LazyParser.
            if (messageParser == null) {
                synchronized (AdSignalResponseProto.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new LazyParser(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
            }
            return messageParser;
        }
        // Kinds not handled above, including 1, end with a NullPointerException.
        throw null;
    }
}
