/*
 * Message type with three int constants, flags, a label and an ExtraOptions sub-message. It keeps
 * one shared default instance, created at class load, and dynamicMethod answers runtime requests
 * by mapping the code through AppUtils.getOperationType.
 */
package unnamed;

public final class StatusMessage extends GeneratedMessageBase
{
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    private static final StatusMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int flags;
    private ExtraOptions subMessage;
    private String label;
    
    static {
        // Registered once, during class initialisation; every later request for the default
        // instance, parser or builder is based on this object.
        registerDefaultInstance(StatusMessage.class, DEFAULT_INSTANCE = new StatusMessage());
    }
    
    public StatusMessage() {
        // Only the label gets a non-null start value; the sub-message stays null until set.
        this.label = "";
    }
    
    @Override
    public final Object dynamicMethod(final int n, final GeneratedMessageBase generatedMessageBase) {
        switch (AppUtils.getOperationType(n)) {
            default: {
                throw null;
            }
            case 6: {
                // Double-checked locking on the volatile PARSER, so concurrent first calls still
                // create a single LazyParser.
                MessageParser messageParser = StatusMessage.PARSER;
                if (messageParser == null) {
                    synchronized (StatusMessage.class) {
                        messageParser = StatusMessage.PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyParser(StatusMessage.DEFAULT_INSTANCE);
                            StatusMessage.PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            }
            case 5: {
                return StatusMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                // Operation 4 returns a MessageLiteBuilder seeded with the default instance, while
                // operation 3 returns a new empty message.
                return new MessageLiteBuilder(StatusMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new StatusMessage();
            }
            case 2: {
                return new RawMessageInfo(StatusMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", ProtoConstants.DEFAULT_TAG, "" });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
