/*
 * Mutates a ProtoMessage held in the inherited instance field. Each write calls copyOnWrite first,
 * then passes instance and the value to the ProtoMessage static method of the same name.
 */
package unnamed;

public final class ProtoWriter extends ForwardingBase {
    public ProtoWriter(Context3 context3) {
        super(context3);
    }

    public final void writeInt32(int value) {
        // copyOnWrite must stay first, so whatever it does to instance happens before the write.
        copyOnWrite();
        ProtoMessage.writeInt32((ProtoMessage) this.instance, value);
    }

    public final void writeUInt32(int value) {
        copyOnWrite();
        ProtoMessage.writeUInt32((ProtoMessage) this.instance, value);
    }

    public final void writeInt64(long value) {
        copyOnWrite();
        ProtoMessage.writeInt64((ProtoMessage) this.instance, value);
    }

    public final void clearValue() {
        copyOnWrite();
        ProtoMessage.clearValue((ProtoMessage) this.instance);
    }

    public final void writeString(String value) {
        copyOnWrite();
        ProtoMessage.writeString((ProtoMessage) this.instance, value);
    }

    public final void clearAll() {
        copyOnWrite();
        ProtoMessage.clearAll((ProtoMessage) this.instance);
    }
}
