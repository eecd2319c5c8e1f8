/*
 * Protobuf-lite style message with a repeated int field and three strings, all starting empty.
 * dynamicMethod serves the generated runtime by index: 0 returns byte 1, 2 the schema info, 3 a
 * new message, 4 a builder, 5 the shared default instance and 6 a parser created once. Any other
 * index throws. The default instance is created and registered when the class loads, and
 * newBuilder starts from it.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageBase
{
    private static final SettingsMessage defaultInstance;
    private static volatile MessageParser parser;
    private IntValueList values;
    private String label;
    private String title;
    private String summary;
    private int bitField;
    
    public SettingsMessage() {
        this.values = PackedIntList.EMPTY;
        this.label = "";
        this.title = "";
        this.summary = "";
    }
    
    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder)SettingsMessage.defaultInstance.createBuilder();
    }
    
    public final void setLabel(final String label) {
        label.getClass();
        // Bit 0 of bitField records that the label was set. Before that, getClass rejects a null
        // label with a NullPointerException.
        this.bitField |= 0x1;
        this.label = label;
    }
    
    public final void addValue(final int n) {
        final IntValueList values = this.values;
        // an immutable list is replaced by a mutable copy with doubled capacity
        if (!((BaseProtoList)values).mutable) {
            final PackedIntList list = (PackedIntList)values;
            // For example, an immutable list of 3 ints becomes a mutable copy with capacity 6
            // before the append.
            final int size = list.size;
            this.values = list.withCapacity(size + size);
        }
        ((PackedIntList)this.values).addInt(n);
    }
    
    @Override
    public final Object dynamicMethod(final int method, final GeneratedMessageBase generatedMessageBase) {
        final int index = AppUtils.toIndex(method);
        switch (index) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return new MessageSchemaInfo(SettingsMessage.defaultInstance, "", new Object[] { "", "", EnumVerifierHolder.enumVerifier, "", "", "" });
            }
            case 6: {
                MessageParser messageParser;
                // Double-checked locking on the volatile field. The first read skips the lock once
                // the parser exists, and the second read inside the lock stops two threads from
                // each making one.
                if ((messageParser = SettingsMessage.parser) == null) {
                    synchronized (SettingsMessage.class) {
                        messageParser = SettingsMessage.parser;
                        if (messageParser == null) {
                            messageParser = (SettingsMessage.parser = new LazyParser(SettingsMessage.defaultInstance));
                        }
                    }
                }
                return messageParser;
            }
        }
        if (index == 3) {
            return new SettingsMessage();
        }
        if (index == 4) {
            return new SettingsMessageBuilder(SettingsMessage.defaultInstance);
        }
        if (index != 5) {
            // Any index not handled above ends here; throwing null raises a NullPointerException.
            throw null;
        }
        return SettingsMessage.defaultInstance;
    }
    
    static {
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, defaultInstance = new SettingsMessage());
    }
}
