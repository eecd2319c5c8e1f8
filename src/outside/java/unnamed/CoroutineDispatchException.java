/*
 * Checked exception whose message names the dispatcher and the context; the cause goes both to the
 * superclass and to a field that getCause returns.
 */
package unnamed;

/**
 * Wraps an exception thrown by a coroutine dispatcher.
 */
public final class CoroutineDispatchException extends Exception {

    public final Throwable cause;

    @Override
    public final Throwable getCause() {
        return cause;
    }

    public CoroutineDispatchException(Throwable cause, SuccessResult executor, ExecutionContext context) {
        super("Coroutine dispatcher " + executor + " threw an exception, context = " + context, cause);
	    this.cause = cause;
    }
}
