package unnamed;

public final class SignalConfig extends GeneratedMessageBase {
    private static final SignalConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    static {
        SignalConfig generatedMessageLite = new SignalConfig();
        DEFAULT_INSTANCE = generatedMessageLite;
        GeneratedMessageBase.registerDefaultInstance(SignalConfig.class, generatedMessageLite);
    }

    public static SignalConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SignalConfig mergeFrom(ByteString byteString, ExtensionRegistry extensionRegistry) {
        SignalConfig parsed = (SignalConfig) GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
        return parsed;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageBase generatedMessageLite) {
        switch (AppUtils.getOperation(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case 3:
                return new SignalConfig();
            case 4:
                return new DefaultInstanceProvider(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser managedLiteParser = PARSER;
                if (managedLiteParser == null) {
                    synchronized (SignalConfig.class) {
                        managedLiteParser = PARSER;
                        if (managedLiteParser == null) {
                            managedLiteParser = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = managedLiteParser;
                        }
                    }
                }
                return managedLiteParser;
            default:
                throw null;
        }
    }
}
