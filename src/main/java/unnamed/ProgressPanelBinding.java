/*
 * Finds the reader's progress panel and its bar and text inside a given view once, so callers
 * reach them through final fields instead of repeated findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.quavilio.djvureaderdocviewer.R;

/** The progress shown while the book opens. */
public final class ProgressPanelBinding {
    public final LinearLayout root;
    public final LinearProgressIndicator progressIndicator;
    public final TextView progressText;

    public ProgressPanelBinding(View root) {
        // The root field is the panel found inside the passed view, not the passed view itself.
        this.root = root.findViewById(R.id.reader_progress);
        progressIndicator = root.findViewById(R.id.reader_progress_indicator);
        progressText = root.findViewById(R.id.reader_progress_text);
    }
}
