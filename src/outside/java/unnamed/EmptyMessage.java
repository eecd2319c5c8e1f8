/*
 * Message type with no fields that registers its default instance when the class loads and answers
 * dispatchMethod requests.
 */
package unnamed;

public final class EmptyMessage extends GeneratedMessageBase2 {
    private static final EmptyMessage DEFAULT_INSTANCE;

    static {
        EmptyMessage emptyMessage = new EmptyMessage();
        DEFAULT_INSTANCE = emptyMessage;
        GeneratedMessageBase2.registerDefaultInstance(EmptyMessage.class, emptyMessage);
    }

    @Override
    public final Object dispatchMethod(int mode) {
        // mode is shifted down by one: 1 returns byte 1, 3 schema info with no object array, 4 a
        // new instance, 5 a builder factory and 6 the default instance; other values throw
        // NullPointerException through throw null.
        int i = mode - 1;
        if (i == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (i == 2) {
            return new RawMessage(DEFAULT_INSTANCE, "", null);
        }
        if (i == 3) {
            return new EmptyMessage();
        }
        if (i == 4) {
            return new ProtoBuilderFactory(DEFAULT_INSTANCE);
        }
        if (i == 5) {
            return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
