package unnamed;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * The state of one copy of a Uri's content into a file, run by DownloadTask on the executor. Its
 * steps reach the main thread through eventBus.
 */
public final class ResolveTask {
    public final TaskExecutor executor;
    public final EventBus eventBus = new EventBus();
    public WeakReference<android.content.Context> contextRef;
    public boolean cancelled;
    public boolean success;
    public String path;
    public Uri uri;
    public String mimeType;
    public String fileName;
    public UriPathResolver resolver;

    public ResolveTask(TaskExecutor executor) {
        this.executor = executor;
    }

    /** Downloads an http(s) Uri into target. */
    public void downloadFile(File target) throws IOException {
        try (InputStream stream = new URL(uri.toString()).openStream()) {
            copyStream(stream, target, 0);
        }
    }

    /**
     * Copies the stream into target and marks the task successful. A partial file is deleted when
     * the copy fails or the task is cancelled. size is the expected length, 0 when unknown.
     */
    public void copyStream(InputStream stream, File target, int size) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = stream.read(buffer)) != -1) {
                if (cancelled) {
                    throw new IOException("Cancelled");
                }
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            target.delete();
            throw e;
        }
        success = true;
    }
}
