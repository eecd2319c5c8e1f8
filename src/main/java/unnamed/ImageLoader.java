package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * One load of a book's cached cover (LoadBitmapTask 0 on the executor), decoded to about
 * requestWidth x requestHeight. Clearing callback or contextRef drops a late result.
 */
public final class ImageLoader {
    public final TaskExecutor executor;
    public final EventBus eventBus = new EventBus();
    public WeakReference<Context> contextRef;
    public String source;
    public ImageCallback callback;
    public int requestWidth;
    public int requestHeight;

    public ImageLoader(Context context, TaskExecutor executor) {
        this.contextRef = new WeakReference<>(context);
        this.executor = executor;
    }
}
