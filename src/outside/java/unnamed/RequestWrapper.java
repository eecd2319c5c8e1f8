/*
 * Subclass of ForwardingBase that only passes its Context3 to the superclass constructor and adds
 * no behavior.
 */
package unnamed;

public final class RequestWrapper extends ForwardingBase {
    public RequestWrapper(Context3 context) {
        super(context);
    }
}
