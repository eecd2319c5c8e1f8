package unnamed;

/** A task for an activity: kind 3 is a confirm dialog's action (ActionClickListener2 3). */
public final class ActivityRunnable {
    public final int kind;
    public final Object activity;
    public final Object runnable;

    public ActivityRunnable(int kind, Object activity, Object runnable) {
        this.kind = kind;
        this.activity = activity;
        this.runnable = runnable;
    }
}
