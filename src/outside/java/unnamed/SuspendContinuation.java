/*
 * Continuation frame whose fields hold a suspended call's state. resumeWith stores the incoming
 * data in pendingValue and sets the top bit of resumeFlags, keeping the other bits. It then
 * re-enters the coroutine's update with this frame and returns that call's result.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SuspendContinuation extends ContinuationBase {
	public Updater label;
	public Object result;
	public Serializable key;
	public Object context;
	public DataInitializer frame;
	public Object pendingValue;
	public Iterator iterator;
	public int resumeFlags;
	
	public final Updater coroutine;
	
	public SuspendContinuation(Updater updater, ContinuationBase continuationBase) {
		super(continuationBase);
		this.coroutine = updater;
	}
	
    @Override
    public final Object resumeWith(Object data) {
        this.pendingValue = data;
        this.resumeFlags |= Integer.MIN_VALUE;
        return coroutine.update(this);
    }
}
