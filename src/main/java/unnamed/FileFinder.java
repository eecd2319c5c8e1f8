package unnamed;

import android.content.Context;

import java.io.File;

/** Where the cover images of books are cached: one JPEG per book key (its sha1) under files/covers. */
public final class FileFinder {
    private FileFinder() {
    }

    public static File coverDir(Context context) {
        return new File(context.getFilesDir(), "covers");
    }

    /** The cover file for name, with its folder created; null when the folder can't be made. */
    public static File coverFile(Context context, String name) {
        File dir = coverDir(context);
        return dir.isDirectory() || dir.mkdirs() ? new File(dir, name) : null;
    }

    public static File findPreviewFile(Context context, String sha1) {
        return new File(coverDir(context), sha1);
    }
}
