/*
 * Message type with one default instance, registered at class load. dynamicMethod switches on n -
 * 1, so n = 6 returns the default instance, 5 a ProtoBuilderFactory over it, 4 a new empty
 * message, 3 the raw field description and 1 the byte 1. Any other n throws a
 * NullPointerException.
 */
package unnamed;

public final class EventMessage extends GeneratedMessageBase2
{
    private static final EventMessage DEFAULT_INSTANCE;
    private int bitField0;
    private Object value;
    
    static {
        registerDefaultInstance(EventMessage.class, DEFAULT_INSTANCE = new EventMessage());
    }
    
    public EventMessage() {
        this.bitField0 = 0;
    }
    
    @Override
    public final Object dynamicMethod(final int n) {
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return EventMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoBuilderFactory(EventMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new EventMessage();
            }
            case 2: {
                return new RawMessage(EventMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", DefaultInstanceFactory.class, EmptyProtoMessage.class });
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
