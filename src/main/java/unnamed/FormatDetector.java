/*
 * Only the extension of the last path segment counts, and it is compared in lower case.
 */
package unnamed;

import java.util.Locale;

/** Tells a document's format by its file name's extension. */
public final class FormatDetector {
    private FormatDetector() {
    }

    public static FileFormat detect(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A name with no dot gets an empty extension, so "notes" is UNKNOWN, while "A.DJV" becomes
        // "djv", which is DJVU.
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        return extension.equals("djvu") || extension.equals("djv") ? FileFormat.DJVU : FileFormat.UNKNOWN;
    }
}
