/*
 * Message type holding a name, a byte payload and an output-prefix kind stored as its number. A
 * single default instance is created and registered when the class loads. Builders, parsing and
 * the dynamicMethod hook all start from that instance. Setters reject null strings and payloads.
 */
package unnamed;

public final class Envelope extends GeneratedMessageBase {
    private static final Envelope DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Kept as the raw number so values unknown to OutputPrefixType are preserved; getKind maps
     * them to UNRECOGNIZED.
     */
    private int kindValue;
    private String name = "";
    private ByteString payload = ByteString.EMPTY;

    static {
        Envelope defaultInstance = new Envelope();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(Envelope.class, defaultInstance);
    }

    public static EnvelopeBuilder newBuilder() {
        return (EnvelopeBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Envelope parseFrom(byte[] data, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        GeneratedMessageBase generatedMessageLite = parsePartialFrom(DEFAULT_INSTANCE, data, data.length, extensionRegistry);
        // Runs the initialization check on the partially parsed message before returning it.
        GeneratedMessageBase.checkMessageInitialized(generatedMessageLite);
        return (Envelope) generatedMessageLite;
    }

    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final OutputPrefixType getKind() {
        OutputPrefixType forNumber = OutputPrefixType.forNumber(this.kindValue);
        return forNumber == null ? OutputPrefixType.UNRECOGNIZED : forNumber;
    }

    public final void setName(String value) {
        // Throws NullPointerException on null before the field changes.
        value.getClass();
        this.name = value;
    }

    public final void setPayload(ByteString value) {
        value.getClass();
        this.payload = value;
    }

    public final void setKind(OutputPrefixType value) {
        this.kindValue = value.getNumber();
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessageBase arg) {
        // Operation 0 returns 1, 2 a RawMessageInfo, 3 a new empty message, 4 a builder, 5 the
        // default instance and 6 the shared parser. Other codes, 1 included, throw
        // NullPointerException through throw null.
        switch (AppUtils.getOperation(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[3];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new Envelope();
            case 4:
                return new EnvelopeBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field is read without the lock, then again
                // under it, so concurrent callers create at most one parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (Envelope.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final String getName() {
        return this.name;
    }
}
