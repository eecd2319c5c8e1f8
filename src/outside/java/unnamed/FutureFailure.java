/*
 * Wraps the throwable that caused a future to fail.
 */
package unnamed;

public final class FutureFailure {
    public final Throwable exception;

    static {
        // At class load an instance wrapping an error with code 2 is created and then discarded.
        new FutureFailure(new ErrorWithCode("Failure occurred while trying to finish a future.", 2));
    }

    public FutureFailure(Throwable cause) {
        boolean enabled = DebugFlags.enabled;
        this.exception = cause;
    }
}
