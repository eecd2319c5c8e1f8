package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.pdfviewer.PdfView;

/** The page and the mark shown on it when the page has a bookmark. */
public final class ContentBinding {
    public final AppCompatImageView bookmarkIcon;
    public final PdfView djvuView;

    public ContentBinding(View root) {
        bookmarkIcon = root.findViewById(R.id.reader_bookmark_icon);
        djvuView = root.findViewById(R.id.reader_djvu_view);
    }
}
