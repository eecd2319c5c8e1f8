package unnamed;

import java.io.File;

/** File name helpers. */
public final class FileUtil {
    private FileUtil() {
    }

    /** The text after the last dot of the file's name, or "" when there is none. */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }
}
