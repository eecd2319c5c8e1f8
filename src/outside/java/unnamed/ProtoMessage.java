/*
 * Message class with three int fields whose single default instance is created and registered in
 * the static initializer. Its dynamicMethod answers numbered requests with the initialized flag,
 * field layout info, a new instance, a builder seeded with the default, or the default itself.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageBase2 {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int fieldOne_;
    private int fieldTwo_;
    private int fieldThree_;

    static {
        ProtoMessage object = new ProtoMessage();
        DEFAULT_INSTANCE = object;
        GeneratedMessageBase2.registerDefaultInstance(ProtoMessage.class, object);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Shifting by one means request 4 reaches case 3 and returns a new message, while requests
        // 2, 7 and any other unlisted value throw.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", FieldDefs.ENUM_FIELD, "", ItemHandle.FIELD_DEFAULT};
                ProtoMessage basePayloadRequest = ProtoMessage.DEFAULT_INSTANCE;
                return new RawMessage(basePayloadRequest, "", objects);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
