package unnamed;

import java.util.Collections;
import java.util.List;

/** The document formats the app knows; UNKNOWN is any other file. */
public enum FileFormat {
    DJVU("image/vnd.djvu"),
    UNKNOWN("application/octet-stream");

    public final String mimeType;

    FileFormat(String mimeType) {
        this.mimeType = mimeType;
    }

    /** The MIME types under which MediaStore lists files of this format. */
    public List<String> getMimeTypes() {
        return Collections.singletonList(mimeType);
    }
}
