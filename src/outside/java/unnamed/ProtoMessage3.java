/*
 * A message type whose dispatch method answers operation codes by returning a byte flag, a new
 * empty instance, a builder over the default instance, the default instance itself, a lazily
 * created parser, or a RawMessageInfo. The static block builds the default instance once and
 * registers it with the base class.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessageBase {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    public static final int KIND_FIRST = 1;
    public static final int KIND_SECOND = 2;
    public static final int KIND_THIRD = 3;
    /**
     * Created on the first parser request in dispatch; volatile so other threads see the finished
     * object.
     */
    private static volatile MessageParser PARSER;
    private int bitField;
    private SamplingConfig sampling;
    private ExtraOptions thresholds;
    /**
     * Every new instance, including the default one, starts at 1000.
     */
    private int timeoutMillis = 1000;

    static {
        ProtoMessage3 protoMessage = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessageBase.registerDefault(ProtoMessage3.class, protoMessage);
    }

    @Override
    public final Object dispatch(int operation, GeneratedMessageBase generatedMessageBase) {
        // The operation code is mapped to an index; each nested branch handles one index value.
        int index = ProtoOperation.indexOf(operation);
        if (index == 0) {
            // Index 0 answers with the byte value 1.
            return (byte) 1;
        }
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        if (index != 6) {
                            throw null;
                        }
                        MessageParser parser = PARSER;
                        if (parser == null) {
                            // The second read under the class lock keeps two threads from each
                            // creating and storing a parser.
                            synchronized (ProtoMessage3.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceProvider(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            }
            return new ProtoMessage3();
        }
        Object[] objArr = {"", "", ProtoConstants.FIELD_VERIFIER, "", ""};
        ProtoMessage3 protoMessage = DEFAULT_INSTANCE;
        return new RawMessageInfo(protoMessage, "", objArr);
    }
}
