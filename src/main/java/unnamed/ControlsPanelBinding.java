package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import ru.quavilio.djvureaderdocviewer.R;

/** The reader's controls laid over the page: toolbar, side panel, brightness row and page strip. */
public final class ControlsPanelBinding {
    public final LinearLayout root;

    public ControlsPanelBinding(View root) {
        this.root = root.findViewById(R.id.reader_controls);
    }
}
