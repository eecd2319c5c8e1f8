package renderer;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import ru.quavilio.pdfium.common.ICore;
import ru.quavilio.pdfium.common.IDocument;

/** The source of a document that a PdfView loads: its file. */
public final class PageRenderer {
    public File file;

    /** Opens the file with the engine; the document's handle is 0 if the file is not DjVu. */
    public IDocument open(ICore core, String password) throws IOException {
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        return core.newDocument(file.getName(), Uri.fromFile(file), descriptor, password);
    }
}
