/*
 * Runs a delayed task whose countdown stops while paused and later resumes with the time that was
 * left. schedule records the deadline on the elapsed-realtime clock and queues the task. pause,
 * called directly or when onForegroundChanged receives false, cancels the pending future and
 * stores the remaining milliseconds, and onForegroundChanged(true) requeues the task for that
 * remainder. For example, a 5000 ms delay paused after 2000 ms is requeued for 3000 ms.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.ads.internal.zzt;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedTimeout implements ForegroundListener {
    /**
     * Holds -1 when nothing was pending at pause time; only positive values are rescheduled.
     */
    public long remainingDelay = -1;
    public long scheduledAt = -1;
    public boolean paused = false;
    public TimeoutTask task = null;
    public ScheduledFuture future;
    public final ScheduledExecutorService executor;
    public final Clock clock;

    public DelayedTimeout(ScheduledExecutorService executor, Clock clock) {
        this.executor = executor;
        this.clock = clock;
        zzt.zzg().b(this);
    }

    public final synchronized void pause() {
        if (this.paused) {
            return;
        }
        ScheduledFuture scheduledFuture = this.future;
        // A finished or absent future leaves nothing to resume, so the remainder is set to -1.
        if (scheduledFuture == null || scheduledFuture.isDone()) {
            this.remainingDelay = -1L;
        } else {
            this.future.cancel(true);
            long deadline = this.scheduledAt;
            ((DefaultClock) this.clock).getClass();
            this.remainingDelay = deadline - SystemClock.elapsedRealtime();
        }
        this.paused = true;
    }

    public final synchronized void schedule(int delay, TimeoutTask task) {
        this.task = task;
        ((DefaultClock) this.clock).getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime() + delay;
        this.scheduledAt = elapsedRealtime;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        this.future = this.executor.schedule(task, delay, timeUnit);
    }

    @Override
    public final void onForegroundChanged(boolean value) {
        if (value) {
            synchronized (this) {
                if (!this.paused) {
                    return;
                }
                long remaining = this.remainingDelay;
                if (remaining > 0) {
                    ScheduledFuture scheduledFuture = this.future;
                    // Only a future cancelled by pause is replaced, and the same task runs with
                    // the saved remainder.
                    if (scheduledFuture != null && scheduledFuture.isCancelled()) {
                        this.future = this.executor.schedule(this.task, this.remainingDelay, TimeUnit.MILLISECONDS);
                    }
                }
                this.paused = false;
            }
            return;
        }
        pause();
    }
}
