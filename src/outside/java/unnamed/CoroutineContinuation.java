/*
 * Holds the state of a suspended call in Coroutine; on resumption it stores the result and
 * re-enters Coroutine.resume with itself.
 */
package unnamed;

public final class CoroutineContinuation extends ContinuationBase {
    public long accumulator;
    public final Coroutine owner;
    public Object result;
    public Outcome suspendState;
    public int label;

    public CoroutineContinuation(Coroutine coroutine, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the call as a resumption, so Coroutine.resume can
        // tell it apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return Coroutine.resume(this.owner, this);
    }
}
