/*
 * Holder that keeps a single Executor in its source field.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor source;

    public ExecutorHolder(Executor executor) {
        this.source = executor;
    }
}
