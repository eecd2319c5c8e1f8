/*
 * Generated lite message with one SignalPayload field, filled in through AdSignalRequestBuilder. A
 * single default instance is registered with GeneratedMessageBase when the class loads.
 * dynamicMethod answers the runtime by kind with byte 1, schema info, a new empty message, a
 * builder, the default instance or the shared parser.
 */
package unnamed;

public final class AdSignalRequestProto extends GeneratedMessageBase {
    /**
     * Volatile so the double-checked locking in dynamicMethod publishes the parser to other
     * threads.
     */
    private static volatile MessageParser PARSER;
    private static final AdSignalRequestProto DEFAULT_INSTANCE = new AdSignalRequestProto();
    private int bitField0_;
    private SignalPayload value_;

    static {
        GeneratedMessageBase.registerDefaultInstance(AdSignalRequestProto.class, DEFAULT_INSTANCE);
    }

    /**
     * The cast matches the AdSignalRequestBuilder that dynamicMethod returns for kind 4.
     */
    public static AdSignalRequestBuilder newBuilder() {
        return (AdSignalRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setValue(SignalPayload value) {
        this.value_ = value;
        // Sets bit 0 of bitField0_ together with the field.
        this.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod(int methodId, GeneratedMessageBase message) {
        int kind = MethodIds.ordinal(methodId);
        if (kind == 0) {
            return (byte) 1;
        }
        if (kind == 2) {
            return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        if (kind == 3) {
            return new AdSignalRequestProto();
        }
        if (kind == 4) {
            return new AdSignalRequestBuilder(DEFAULT_INSTANCE);
        }
        if (kind == 5) {
            return DEFAULT_INSTANCE;
        }
        if (kind == 6) {
            MessageParser messageParser = PARSER;
            // Checked once without the lock and again inside it, so racing threads still store
            // only one LazyParser.
            if (messageParser == null) {
                synchronized (AdSignalRequestProto.class) {
                    messageParser = PARSER;
                    if (messageParser == null) {
                        messageParser = new LazyParser(DEFAULT_INSTANCE);
                        PARSER = messageParser;
                    }
                }
            }
            return messageParser;
        }
        // Any kind not handled above, including 1, ends with a NullPointerException.
        throw null;
    }
}
