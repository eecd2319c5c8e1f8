/*
 * Message type with no fields; its single default instance is created and registered at class
 * load.
 */
package unnamed;

public final class ServiceOptions extends GeneratedMessageBase2 {

    private static final ServiceOptions DEFAULT_INSTANCE;

    static {
        ServiceOptions generatedMessageLite = new ServiceOptions();
        DEFAULT_INSTANCE = generatedMessageLite;
        GeneratedMessageBase2.registerDefaultInstance(ServiceOptions.class, generatedMessageLite);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes are shifted down by one, so 1 returns 1, 3 schema info, 4 a new message, 5 a
        // builder and 6 the default instance. Other codes throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", null);
            case 3:
                return new ServiceOptions();
            case 4:
                return new ProtoBuilderFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
