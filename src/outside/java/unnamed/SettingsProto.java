/*
 * Message class whose dynamicMethod answers the runtime's requests by ordinal: an initialization
 * flag, message info, a new instance, a builder, the default instance and a lazily made parser.
 * The default instance is built and registered at class load.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessageBase {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    private static volatile MessageParser PARSER;
    private static final SettingsProto DEFAULT_INSTANCE;
    private int bitField;
    private PrimaryOptions primaryOptions;
    private SamplingConfig secondaryOptions;
    private ExtraOptions extraOptions;
    /**
     * Defaults to 1000 for every instance, the default instance included.
     */
    private int timeoutMillis = 1000;


    @Override
    public final Object dynamicMethod(int type, GeneratedMessageBase arg) {
        switch (AppUtils.ordinalOf(type)){
            case 0: return (byte) 1;
            case 2: return new RawMessageInfo(this.DEFAULT_INSTANCE, "", new Object[]{"", "", "", ProtoConstants.VERIFIER, "", ""});
            case 3: return new SettingsProto();
            case 4: return new MessageLiteBuilder(this.DEFAULT_INSTANCE);
            case 5: return this.DEFAULT_INSTANCE;
            // Double-checked locking on the volatile field, so only one LazyParser is created and
            // published.
            case 6: MessageParser parser = this.PARSER;
                if (parser == null) {
                    synchronized (SettingsProto.class) {
                        parser = this.PARSER;
                        if (parser == null) {
                            parser = new LazyParser(this.DEFAULT_INSTANCE);
                            this.PARSER = parser;
                        }
                    }
                }

        return parser;
        // Ordinal 1 and any unhandled value throw NullPointerException through throw null.
        default: throw null;
        }
    }

    static {
        SettingsProto proto = new SettingsProto();
        DEFAULT_INSTANCE = proto;
        GeneratedMessageBase.registerDefaultInstance(SettingsProto.class, proto);
    }
}
