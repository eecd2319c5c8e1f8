package renderer;

import java.io.File;

/** The source of a document that a PdfView loads: its file. */
public final class DocumentSource {
    public File file;
}
