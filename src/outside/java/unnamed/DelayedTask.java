/*
 * Runnable that defers an owner's task. Type 0 wraps the owner in a new type 1 task and submits it
 * to the owner's executor. Type 1, and any other value, calls owner.runTask() directly on the
 * current thread.
 */
package unnamed;

public final class DelayedTask implements Runnable
{
    public final TaskOwner owner;
    public final int taskType;
    
    public DelayedTask(final TaskOwner owner, final int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        switch (taskType) {
            default: {
                owner.runTask();
                return;
            }
            case 1: {
                owner.runTask();
                return;
            }
            case 0: {
                // hand the work over to the owner's executor
                final DelayedTask task = new DelayedTask(owner, 1);
                owner.executor.execute(task);
                return;
            }
        }
    }
}
