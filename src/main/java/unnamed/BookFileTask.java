package unnamed;

import ru.quavilio.djvureaderdocviewer.model.BookFile;

/**
 * A copy of one book file into a chosen folder, run by BookTaskRunnable. listener is cleared when a
 * newer request replaces this task, so a late result reaches nobody.
 */
public final class BookFileTask {
    public final TaskExecutor executor;
    public BookFile.BookFileDetail detail;
    public String sha1;
    public String sourcePath;
    public String targetPath;
    public OpenBookRequest listener;

    public BookFileTask(TaskExecutor executor) {
        this.executor = executor;
    }
}
