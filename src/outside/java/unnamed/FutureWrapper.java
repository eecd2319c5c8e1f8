/*
 * Future whose mode is set by the constructor. Kind 1 holds a value that notifyValue publishes
 * through setValue. Kind 0 holds a LockHolder: cancel releases it before cancelling the inner
 * future and returns that future's result. Kind 1 cancels through the superclass.
 */
package unnamed;

public final class FutureWrapper extends FutureBase {
    public final int kind;

    public final Object target;

    public FutureWrapper(Object value) {
        super();
        this.kind = 1;
        this.target = value;
    }

    public FutureWrapper(LockHolder result) {
        super();
        this.kind = 0;
        this.target = result;
    }
    
    public void notifyValue() {
        this.setValue(this.target);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        switch (this.kind) {
            case 0:
                ((LockHolder) this.target).release();
                return this.future.cancel(mayInterruptIfRunning);
            default:
                return super.cancel(mayInterruptIfRunning);
        }
    }
}
