package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import ru.quavilio.djvureaderdocviewer.model.BookFile3;

/**
 * Kind 0 copies the task's source file into its target folder on the executor, then hands the new
 * copy's detail to the main thread (TaskRunnable2 3). A failed copy reports nothing.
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
        File source = new File(task.sourcePath);
        File target = new File(task.targetPath, source.getName());
        try {
            Files.copy(source.toPath(), target.toPath());
        } catch (IOException e) {
            return;
        }
        BookFile3.BookFileDetail detail = new BookFile3.BookFileDetail(target.getAbsolutePath(), task.detail);
        new Handler(Looper.getMainLooper()).post(new TaskRunnable2(3, task, detail));
    }
}
