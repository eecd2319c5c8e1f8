/*
 * Message type with three int constants, flags, a label and a list field. It keeps one shared
 * default instance, created at class load, and answers runtime requests through dynamicMethod.
 * AppUtils.getOperationType maps the request code to an operation.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageBase
{
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int flags;
    private ProtoList entries;
    private String label;
    
    static {
        // The default instance is created and registered exactly once, during class
        // initialisation; the parser, builder-provider and field-info answers below all reuse it.
        registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE = new ConfigMessage());
    }
    
    public ConfigMessage() {
        // A new message starts with an empty label and the shared empty list instead of nulls.
        this.label = "";
        this.entries = ProtoDefaults.EMPTY_LIST;
    }
    
    @Override
    public final Object dynamicMethod(final int n, final GeneratedMessageBase generatedMessageBase) {
        switch (AppUtils.getOperationType(n)) {
            default: {
                // throw null raises a NullPointerException for any operation code without a case.
                throw null;
            }
            case 6: {
                // Double-checked locking: the volatile PARSER is read without the lock, then
                // re-read inside it. Concurrent first calls therefore create at most one
                // LazyParser.
                MessageParser messageParser = ConfigMessage.PARSER;
                if (messageParser == null) {
                    synchronized (ConfigMessage.class) {
                        messageParser = ConfigMessage.PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyParser(ConfigMessage.DEFAULT_INSTANCE);
                            ConfigMessage.PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            case 5: {
                return ConfigMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new DefaultInstanceProvider(ConfigMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 2: {
                // The object array is the field description handed to RawMessageInfo, and it names
                // ConfigEntry.class among its entries.
                return new RawMessageInfo(ConfigMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", ConfigEntry.class, "", ProtoConstants.DEFAULT_TAG });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
