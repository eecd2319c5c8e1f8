package unnamed;

public final class DefaultMessage extends Context3 {
    private static final DefaultMessage DEFAULT_INSTANCE;

    public static DefaultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public DefaultMessage() {
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return new pw3(DEFAULT_INSTANCE, "\u0004\u0000", null);
            case 3:
                return new DefaultMessage();
            case 4:
                return new WrappedIterable(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        DEFAULT_INSTANCE = new DefaultMessage();
        Context3.registerDefault(DefaultMessage.class, DEFAULT_INSTANCE);
    }
}
