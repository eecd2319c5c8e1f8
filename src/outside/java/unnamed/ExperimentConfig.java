/*
 * Generated message type with an int field that starts at 1000 and two nested configs, driven
 * through dispatch by operation code. One default instance is built and registered at class load.
 * dispatch returns it, wraps it in a builder, parser or schema info, or makes a new empty
 * instance.
 */
package unnamed;

public final class ExperimentConfig extends GeneratedMessageBase {

    private int bitField0_;
    private int timeoutMs_ = 1000;
    private SamplingConfig mainConfig_;
    private ExtraOptions secondaryConfig_;

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;

    @Override
    public final Object dispatch(
            int method,
            GeneratedMessageBase other) {
        // Handles codes 0 and 2 through 6; code 1 and any other code throw NullPointerException.
        switch (ProtoOperation.operationOf(method)) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{
                        "",
                        "",
                        ValueVerifier.INSTANCE,
                        "",
                        ""
                };
                return new MessageSchemaInfo(
                        defaultInstance,
                        "",
                        objects);
            }
            case 3: {
                return new ExperimentConfig();
            }
            case 4: {
                return new ExperimentConfigBuilder(defaultInstance);
            }
            case 5:
                return defaultInstance;
            case 6: {
                // The volatile field and a second read under the class lock mean at most one
                // parser is ever stored, and later readers skip the lock.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ExperimentConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser(
                                            defaultInstance);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new NullPointerException();
        }
    }

    private static final ExperimentConfig defaultInstance;

    static {
        // The default instance is assigned before it is registered, so dispatch cases 2, 4, 5 and
        // 6 see it set once class initialization has finished.
        ExperimentConfig result = new ExperimentConfig();
        defaultInstance = result;
        GeneratedMessageBase.registerDefaultInstance(
                ExperimentConfig.class, result);
    }

    private static volatile MessageParser
            PARSER;
}
