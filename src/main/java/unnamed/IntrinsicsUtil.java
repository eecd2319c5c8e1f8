package unnamed;

/** Path helpers. */
public final class IntrinsicsUtil {
    private IntrinsicsUtil() {
    }

    /** The last segment of a path: "/books/a.djvu" gives "a.djvu". */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
