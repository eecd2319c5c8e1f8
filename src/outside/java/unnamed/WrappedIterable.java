/*
 * ForwardingBase subclass that only passes its Context3 to the parent constructor.
 */
package unnamed;

public final class WrappedIterable extends ForwardingBase {
    public WrappedIterable(Context3 context3) {
        super(context3);
    }
}
