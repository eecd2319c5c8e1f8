/*
 * Protobuf-lite style message with three private int fields and one default instance, which is
 * registered with GeneratedMessageBase when the class loads. dynamicMethod dispatches on the index
 * from AppUtils.toMethodIndex. Index 0 reports it initialized, 2 gives schema info, 3 a new
 * instance, 4 a builder, 5 the default and 6 the shared parser.
 */
package unnamed;

public final class ProtoConfigMessage extends GeneratedMessageBase {
    public static final int SCHEMA_V1 = 0x1;
    public static final int SCHEMA_V2 = 0x2;
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;
    private int statusCode;
    private int count;
    private int mode;

    static {
        DEFAULT_INSTANCE = new ProtoConfigMessage();
        GeneratedMessageBase.registerDefaultInstance(ProtoConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodActiion, GeneratedMessageBase newDataType) {
        int id = AppUtils.toMethodIndex(methodActiion);

        switch (id) {
            case 0: {
                return (byte) 1;
            } case 2: {
                Object[] arr = new Object[]{"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", arr);
            } case 3: {
                return new ProtoConfigMessage();
            } case 4: {
                return new MessageLiteBuilder(DEFAULT_INSTANCE);
            } case 5: {
                return DEFAULT_INSTANCE;
            } case 6: {
                // Double-checked locking: the volatile field lets the unlocked read see a fully
                // built parser, and the re-read under the class lock keeps two threads from each
                // creating one.
                MessageParser parser = ProtoConfigMessage.parser;
                if (parser == null) {
                    synchronized (ProtoConfigMessage.class) {
                        parser = ProtoConfigMessage.parser;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            ProtoConfigMessage.parser = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any other index, such as 1, ends in a NullPointerException.
        throw null;

    }
}
