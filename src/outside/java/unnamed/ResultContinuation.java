/*
 * Continuation whose m method stores the incoming result, sets the sign bit of label, and
 * re-enters Coroutine.execute with its owner and itself as the continuation.
 */
package unnamed;

public final class ResultContinuation extends fi {
    public Outcome deferredResult;
    public int label;
    public long offset;
    public Object result;
    public String tag;
    public final Coroutine owner;

    public ResultContinuation(Coroutine owner, fi completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return Coroutine.execute(this.owner, null, this);
    }
}
