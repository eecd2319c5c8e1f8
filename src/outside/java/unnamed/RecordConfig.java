/*
 * Message class with an entry and an offset, plus one default instance registered in the static
 * initializer and used to start builders. The static setters store a field and set its bit in
 * bitField: 1 for entry, 2 for offset. dynamicMethod subtracts one from the operation number: 1
 * gives byte 1, 3 schema info, 4 a new instance, 5 a builder and 6 the default; 2, 7 and any other
 * number throw a NullPointerException.
 */
package unnamed;

public final class RecordConfig extends MessageLiteBase {
    private static final RecordConfig DEFAULT_INSTANCE;
    private int bitField;
    private RecordEntry entry;
    private long offsetMillis;

    static {
        RecordConfig record = new RecordConfig();
        DEFAULT_INSTANCE = record;
        MessageLiteBase.register(RecordConfig.class, record);
    }

    public static RecordConfigBuilder newBuilder() {
        return (RecordConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setEntry(RecordConfig config, RecordEntry entry) {
        config.entry = entry;
        config.bitField |= 1;
    }

    public static void setOffsetMillis(RecordConfig config, long offsetMillis) {
        config.bitField |= 2;
        config.offsetMillis = offsetMillis;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
                throw null;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new RecordConfig();
            case 4:
                return new RecordConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
