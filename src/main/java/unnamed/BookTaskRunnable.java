package unnamed;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

/**
 * Kind 0 copies and kind 1 moves the task's source file into its target folder on the executor,
 * then hands the new copy's detail to the main thread (TaskRunnable2 3). After a move the old copy
 * then leaves the book and the lists (DetailRunnable 0). When the folder already holds a file of
 * that name, or the file can't be written, nothing changes and the user is told.
 */
public final class BookTaskRunnable implements Runnable {
    public final BookFileTask task;
    public final int kind;

    public BookTaskRunnable(BookFileTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        if (task.sourcePath == null || task.detail == null) {
            handler.post(this::failed);
            return;
        }
        File source = new File(task.sourcePath);
        File target = new File(task.targetPath, source.getName());
        try {
            if (target.exists()) {
                throw new IOException("exists: " + target);
            }
            if (kind == 1) {
                Files.move(source.toPath(), target.toPath());
            } else {
                Files.copy(source.toPath(), target.toPath());
            }
        } catch (IOException e) {
            handler.post(this::failed);
            return;
        }
        BookFile.BookFileDetail detail = new BookFile.BookFileDetail(target.getAbsolutePath(), task.detail);
        handler.post(new TaskRunnable2(3, task, detail));
        if (kind == 1) {
            MediaScannerConnection.scanFile(App.instance, new String[]{source.getPath()}, null, null);
            handler.post(() -> {
                OpenBookRequest request = task.listener;
                if (request != null) {
                    new DetailRunnable(request.activity, null, task.detail, task.sha1, 0).run();
                }
            });
        }
    }

    /** On the main thread: the progress panel goes and the user is told, unless a newer task replaced this one. */
    private void failed() {
        OpenBookRequest request = task.listener;
        if (request != null) {
            request.activity.binding.progressLayout.root.setVisibility(View.GONE);
            AppUtils.showToast(request.activity, R.string.details_copy_failed, Toast.LENGTH_LONG);
        }
    }
}
