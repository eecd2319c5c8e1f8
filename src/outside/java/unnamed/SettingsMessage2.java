/*
 * Generated message with a timestamp, settings and a bit field, whose dynamicMethod answers the
 * framework's per-operation requests.
 */
package unnamed;

public final class SettingsMessage2 extends GeneratedMessageBase2 {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private long timestamp;
    private EventMessage settings;
    private int bitField;

    @Override
    public final Object dynamicMethod(int i) {
        // Cases are offset by one: i of 1 gives (byte) 1, 3 the schema info, 4 a new instance, 5 a
        // builder and 6 the default. A value of 2, or any other value, reaches throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo2(SettingsMessage2.DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new SettingsMessage2();
            case 4:
                return new ProtoBuilderFactory(SettingsMessage2.DEFAULT_INSTANCE);
            case 5:
                return SettingsMessage2.DEFAULT_INSTANCE;
        }
        throw null;
    }

    public SettingsMessage2() {
    }

    static {
        registerInstance(SettingsMessage2.class, DEFAULT_INSTANCE = new SettingsMessage2());
    }
}
