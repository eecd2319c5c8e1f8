/*
 * Runnable, posted through the owner's event bus, that loads a preview bitmap for an ImageLoader.
 * Type 0 finds the preview file for the loader's source, decodes it at the requested width and
 * height, and posts the bitmap (or null) in a TaskRunnable2 of kind 5. Any other type only calls
 * showProgress on the loader's callback, when one is set.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;

import ru.quavilio.djvureaderdocviewer.App;

public final class LoadBitmapTask implements Runnable
{
    public final ImageLoader owner;
    public final int taskType;
    
    public LoadBitmapTask(final ImageLoader owner, final int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        switch (taskType) {
            default: {
                final ImageCallback imageCallback = owner.callback;
                if (imageCallback != null) {
                    imageCallback.showProgress();
                }
                return;
            }
            case 0: {
                final EventBus eventBus = owner.eventBus;
                // only load while the target is still alive and a source is set
                if (owner.contextRef.get() != null && owner.source != null) {
                    // The type 1 task is posted before the lookup and decode, so progress is
                    // requested ahead of the slow work.
                    eventBus.post(new LoadBitmapTask(owner, 1));
                    final File file = FileFinder.findPreviewFile(App.instance.getApplicationContext(), owner.source);
                    Bitmap bitmap;
                    if (file != null && file.exists()) {
                        bitmap = BitmapDecoder.decodeFile(owner.requestWidth, owner.requestHeight, file.getAbsolutePath());
                    }
                    else {
                        // A missing file still leads to a post, with a null bitmap, so the
                        // receiver learns that the load has ended.
                        bitmap = null;
                    }
                    eventBus.post(new TaskRunnable2(5, owner, bitmap));
                }
                return;
            }
        }
    }
}
