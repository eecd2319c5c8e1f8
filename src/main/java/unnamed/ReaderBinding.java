package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.InfoPanel;
import ru.quavilio.pdfviewer.PdfView;

/** The reading area of reader_viewer.xml: the page, the page strip and the indicators over it. */
public final class ReaderBinding {
    public final FrameLayout root;
    public final FrameLayout pageContainer;
    public final PdfView djvuView;
    /** The chapter bar over the page, which holds tocTitle. */
    public final LinearLayout controlsView;
    public final TextView tocTitle;
    /** The strip at the left edge where a vertical swipe sets the brightness. */
    public final View brightnessArea;
    public final LinearLayout brightnessLayout;
    public final TextView brightnessText;
    public final InfoPanel infoPanel;
    public final RecyclerView thumbnailList;
    public final TextView pageCounter;

    public ReaderBinding(View root) {
        this.root = root.findViewById(R.id.reader_page_root);
        pageContainer = root.findViewById(R.id.reader_page_container);
        djvuView = root.findViewById(R.id.reader_djvu_view);
        controlsView = root.findViewById(R.id.reader_toc_bar);
        tocTitle = root.findViewById(R.id.reader_toc_title);
        brightnessArea = root.findViewById(R.id.reader_brightness_area);
        brightnessLayout = root.findViewById(R.id.reader_brightness_layout);
        brightnessText = root.findViewById(R.id.reader_brightness_text);
        infoPanel = root.findViewById(R.id.reader_info_panel);
        thumbnailList = root.findViewById(R.id.reader_thumbnails);
        pageCounter = root.findViewById(R.id.reader_page_counter);
    }
}
