package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import ru.quavilio.djvureaderdocviewer.R;

/** The bar under the page: the page strip and the page counter. */
public final class BottomBarBinding {
    public final LinearLayout container;

    public BottomBarBinding(View root) {
        container = root.findViewById(R.id.reader_bottom_bar);
    }
}
