/*
 * Generated message class with an enabled flag and a count, where each setter also marks a
 * presence bit. dynamicMethod serves the framework's per-operation requests, such as building,
 * returning the default instance and parsing.
 */
package unnamed;

public final class FlagsMessage extends GeneratedMessageBase {
    private static final FlagsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    public static final int FLAG_ONE = 1;
    public static final int FLAG_TWO = 2;
    /**
     * Bit 0x1 records that enabled was set and bit 0x2 that count was set, regardless of the
     * values, so setting enabled to false still marks it present.
     */
    private int bitField;
    private boolean enabled;
    private int count;

    public static FlagsMessageBuilder newBuilder() {
        return (FlagsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(final boolean value) {
        this.bitField |= 0x1;
        this.enabled = value;
    }

    public final void setCount(final int value) {
        this.bitField |= 0x2;
        this.count = value;
    }

    public FlagsMessage() {
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, final GeneratedMessageBase other) {
        // After mapping, 0 yields (byte) 1, 2 the schema info, 3 a new instance, 4 a builder, 5
        // the shared default and 6 the parser. Any other index, including 1, reaches throw null
        // and so raises NullPointerException.
        methodToInvoke = AppUtils.toMethodIndex(methodToInvoke);
        if (methodToInvoke != 0) {
            if (methodToInvoke == 2) {
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            }
            if (methodToInvoke != 3) {
                if (methodToInvoke == 4) {
                    return new FlagsMessageBuilder(DEFAULT_INSTANCE);
                }
                if (methodToInvoke == 5) {
                    return FlagsMessage.DEFAULT_INSTANCE;
                }
                if (methodToInvoke == 6) {
                    // The parser is built lazily with double-checked locking. PARSER is volatile,
                    // so a thread outside the lock sees a fully built parser, and the second read
                    // inside the lock stops two threads from each creating one.
                    MessageParser messageSchema = FlagsMessage.PARSER;
                    if (messageSchema == null) {
                        synchronized (FlagsMessage.class) {
                            messageSchema = FlagsMessage.PARSER;
                            if (messageSchema == null) {
                                messageSchema = new DefaultMessageParser(FlagsMessage.DEFAULT_INSTANCE);
                                FlagsMessage.PARSER = messageSchema;
                            }
                            return messageSchema;
                        }
                    }
                    return messageSchema;
                }
                throw null;
            }
            return new FlagsMessage();
        }
        return (byte) 1;
    }

    static {
        // Creates the default instance once at class load and registers it with the base class
        // under this class.
        GeneratedMessageBase.registerDefaultInstance(FlagsMessage.class, DEFAULT_INSTANCE = new FlagsMessage());
    }
}
