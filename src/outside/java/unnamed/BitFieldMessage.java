/*
 * Message type that registers its default instance when the class loads and answers the base
 * class's dispatchMethod requests with instances, a builder or schema info.
 */
package unnamed;

public final class BitFieldMessage extends GeneratedMessageBase2 {
    private static final BitFieldMessage DEFAULT_INSTANCE;
    private int bitField0;
    private boolean initialized;

    static {
        BitFieldMessage bitFieldMessage = new BitFieldMessage();
        DEFAULT_INSTANCE = bitFieldMessage;
        GeneratedMessageBase2.registerDefaultInstance(BitFieldMessage.class, bitFieldMessage);
    }

    @Override
    public final Object dispatchMethod(int mode) {
        // mode is shifted down by one: 1 returns byte 1, 3 the schema info, 4 a new instance, 5 a
        // builder and 6 the default instance; 2 and any other value reach throw null, which throws
        // NullPointerException.
        int i = mode - 1;
        if (i == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (i == 2) {
            return new RawMessage(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        if (i == 3) {
            return new BitFieldMessage();
        }
        if (i == 4) {
            return new ProtoBuilder(DEFAULT_INSTANCE);
        }
        if (i == 5) {
            return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
