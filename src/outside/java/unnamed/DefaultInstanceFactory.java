/*
 * Message type whose single shared default instance is created and registered with
 * GeneratedMessageBase2 when the class loads. dispatch answers numbered requests.
 */
package unnamed;

public final class DefaultInstanceFactory extends GeneratedMessageBase2 {
    private static final DefaultInstanceFactory DEFAULT_INSTANCE;

    static {
        DefaultInstanceFactory defaultInstanceFactory = new DefaultInstanceFactory();
        DEFAULT_INSTANCE = defaultInstanceFactory;
        GeneratedMessageBase2.registerDefault(DefaultInstanceFactory.class, defaultInstanceFactory);
    }

    @Override
    public final Object dispatch(int operation) {
        // Operation 1 gives byte 1, 3 a RawMessage over the default with an empty string, 4 a new
        // instance, 5 a ProtoBuilderFactory on the default and 6 the default itself. Any other
        // number reaches the throw.
        int index = operation - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        throw null;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProtoBuilderFactory(DEFAULT_INSTANCE);
            }
            return new DefaultInstanceFactory();
        }
        return new RawMessage(DEFAULT_INSTANCE, "", null);
    }
}
