/*
 * Task manager holding a fixed pool of four threads, a volatile main Handler field with a lock
 * object, and a helper that builds an asynchronous Handler for a looper.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends BaseTaskManager {
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new NamedThreadFactory(0));
    public volatile Handler mainHandler;
    public final Object lock = new Object();

    public static Handler createHandler(Looper looper) {
        // From Android P on, the factory builds the handler directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return AsyncHandlerFactory.create(looper);
        }
        // Older platforms only expose the async Handler constructor through reflection
        try {
            return (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
