/*
 * A message type with no fields. The static block builds and registers one default instance, and
 * dynamicMethod answers framework operation requests from it: a flag byte, message info, a new
 * instance, a builder factory, or the default instance itself.
 */
package unnamed;

public final class EmptyProtoMessage extends GeneratedMessageBase2 {
    private static final EmptyProtoMessage DEFAULT_INSTANCE;

    static {
        EmptyProtoMessage instance = new EmptyProtoMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase2.registerDefaultInstance(EmptyProtoMessage.class, instance);
    }

    @Override
    public final Object dynamicMethod(int operationType) {
        // The offset of one maps operationType 1 to case 0. For example, operationType 5 lands on
        // case 4 and returns a builder factory. Type 2, and anything below 1 or above 6, reaches
        // the default case.
        switch (operationType - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                return new RawMessage(DEFAULT_INSTANCE, "", null);
            }
            case 3: {
                return new EmptyProtoMessage();
            }
            case 4: {
                return new ProtoBuilderFactory(DEFAULT_INSTANCE);
            }
            case 5: {
                return EmptyProtoMessage.DEFAULT_INSTANCE;
            }
            default: {
                // Throwing null raises a NullPointerException for unsupported operations.
                throw null;
            }
        }
    }
}
