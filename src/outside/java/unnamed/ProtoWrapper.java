/*
 * Hands a Context3 message to ForwardingBase and adds no behaviour.
 */
package unnamed;

public final class ProtoWrapper extends ForwardingBase {
    public ProtoWrapper(Context3 message) {
        super(message);
    }
}
