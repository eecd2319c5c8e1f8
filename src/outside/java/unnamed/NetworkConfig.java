/*
 * Message class holding network settings: a scale, a base URL, a retry delay defaulting to 1000
 * and a timeout defaulting to 60000. A single default instance is created and registered in the
 * static initializer, and newBuilder starts builders from it. dynamicMethod maps an operation kind
 * to a result: kind 0 gives byte 1, 2 schema info, 3 a new instance, 4 a builder, 5 the default
 * instance and 6 a lazily created shared parser.
 */
package unnamed;

public final class NetworkConfig extends GeneratedMessageBase {
    private static final NetworkConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits; setScale sets bit 2, marking scale as explicitly set.
     */
    private int bitField;
    private float scale;
    private String baseUrl = "https://127.0.0.1/";
    private long retryDelayMillis = 1000;
    private long timeoutMillis = 60000;

    static {
        DEFAULT_INSTANCE = new NetworkConfig();
        GeneratedMessageBase.registerDefaultInstance(NetworkConfig.class, DEFAULT_INSTANCE);
    }

    public static NetworkConfigBuilder newBuilder() {
        return (NetworkConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static NetworkConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final float getScale() {
        return this.scale;
    }

    public final long getRetryDelayMillis() {
        return this.retryDelayMillis;
    }

    public final long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public final void setScale(float value) {
        this.bitField |= 2;
        this.scale = value;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageBase argument) {
        int kind = ProtoOperation.kindOf(methodToInvoke);
        if (kind != 0) {
            if (kind != 2) {
                if (kind != 3) {
                    if (kind != 4) {
                        if (kind != 5) {
                            if (kind != 6) {
                                // Any kind other than 0, 2, 3, 4, 5 or 6, including 1, ends here,
                                // and throwing null raises a NullPointerException.
                                throw null;
                            }
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                // Double-checked lazy creation of the parser
                                synchronized (NetworkConfig.class) {
                                    // PARSER is read again inside the lock so that two threads
                                    // racing past the first check create only one parser, and the
                                    // volatile field makes the stored parser visible to other
                                    // threads.
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new LazyParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new NetworkConfigBuilder(DEFAULT_INSTANCE);
                }
                return new NetworkConfig();
            }
            return new RawMessageInfo(
                    DEFAULT_INSTANCE,
                    "",
                    new Object[]{"", "", "", "", ""});
        }
        return (byte) 1;
    }

    public final String getBaseUrl() {
        return this.baseUrl;
    }
}
