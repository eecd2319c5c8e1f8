/*
 * Runs once at class load and sets INDEX to 0. It builds a stack frame from the current frame's
 * file name and line number, then resolves two class names. Each name comes from getCanonicalName.
 * If that call throws, the failure is held in a FailureResult and a fixed Kotlin class name is
 * used instead.
 */
package unnamed;

public abstract class CoroutineDebugNames {

    public static final int INDEX;

    static {
        INDEX = 0;
        Throwable exception = new Exception();
        String boundaryName = BoundaryMarker.class.getSimpleName();
        StackTraceElement element = exception.getStackTrace()[0];
        // Artificial frame marking a coroutine boundary; it is built but not kept.
        new StackTraceElement("_COROUTINE.".concat(boundaryName), "_", element.getFileName(), element.getLineNumber());
        Object canonicalName;
        try {
            canonicalName = ContinuationRoot.class.getCanonicalName();
        } catch (Throwable e) {
            canonicalName = new FailureResult(e);
        }
        String baseContinuationClassName = (String) (ResultUtils.exceptionOrNull(canonicalName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : canonicalName);
        Object ownCanonicalName;
        try {
            ownCanonicalName = CoroutineDebugNames.class.getCanonicalName();
        } catch (Throwable e) {
            ownCanonicalName = new FailureResult(e);
        }
        String stackTraceRecoveryClassName = (String) (ResultUtils.exceptionOrNull(ownCanonicalName) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : ownCanonicalName);
    }
}
