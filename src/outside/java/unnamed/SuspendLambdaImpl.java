/*
 * Holds a coroutine's state across suspension for Coroutine.execute. invokeSuspend records the
 * resumed value and sets the top bit of stateFlags. It then re-enters execute with this same
 * frame.
 */
package unnamed;

public final class SuspendLambdaImpl extends ContinuationBase {
    public final Coroutine owner;

    public Object savedState;

    public Outcome savedCallback;

    public Object input;

    public int stateFlags;

    public SuspendLambdaImpl(Coroutine coroutine, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Only the top bit is set; the lower bits already in stateFlags are kept.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
