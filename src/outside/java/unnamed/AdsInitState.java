/*
 * Process-wide atomic flag named initialized, starting false and shared between threads.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdsInitState {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
