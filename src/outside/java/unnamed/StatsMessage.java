/*
 * Protobuf-lite style message holding two strings and six ints plus a presence bitField.
 * dynamicMethod maps method - 1 to byte 1, schema info, a new instance, a ProtoBuilder or the
 * default instance. Other indexes, including 1 and 6, throw a NullPointerException through throw
 * null.
 */
package unnamed;

public final class StatsMessage extends GeneratedMessageBase2
{
    private static final StatsMessage defaultInstance;
    private String name;
    private String path;
    private int count;
    private int total;
    private int width;
    private int height;
    private int maxValue;
    private int minValue;
    private int bitField;
    
    public StatsMessage() {
        this.name = "";
        this.path = "";
    }
    
    @Override
    public final Object dynamicMethod(final int method) {
        final int index = method - 1;
        if (index == 0) {
            return (byte)1;
        }
        if (index == 2) {
            return new RawMessage(StatsMessage.defaultInstance, "", new Object[] { "", "", ItemHandle.firstEnumVerifier, "", "", "", "", SharedStatics.firstEnumVerifier, "", "", SharedStatics.secondEnumVerifier, "", ItemHandle.secondEnumVerifier });
        }
        if (index == 3) {
            return new StatsMessage();
        }
        if (index == 4) {
            return new ProtoBuilder(StatsMessage.defaultInstance);
        }
        if (index == 5) {
            return StatsMessage.defaultInstance;
        }
        throw null;
    }
    
    static {
        // The default instance is built and registered with the runtime when the class first
        // loads.
        GeneratedMessageBase2.registerDefaultInstance(StatsMessage.class, defaultInstance = new StatsMessage());
    }
}
