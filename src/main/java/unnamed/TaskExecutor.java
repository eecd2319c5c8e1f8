package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The app's executor: a small pool of daemon threads, and post for the main thread. */
public final class TaskExecutor implements java.util.concurrent.Executor {
    private final ExecutorService service = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "app-task");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        service.execute(task);
    }

    public Future<?> submit(Runnable task) {
        return service.submit(task);
    }

    /** Runs the task on the main thread. */
    public void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
