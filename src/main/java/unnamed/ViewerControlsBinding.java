/*
 * Finds the reader's side-panel buttons and brightness controls under a root view and keeps them
 * in fields. Each field's declared type is applied as a cast when findViewById returns, so an id
 * bound to a view of another type fails with ClassCastException during construction.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import ru.quavilio.djvureaderdocviewer.R;

/** The side panel (go to page, night mode, scroll direction) and the brightness row. */
public final class ViewerControlsBinding {
    public final LinearLayout sidePanel;
    public final TextView goToPageButton;
    public final TextView nightModeButton;
    public final TextView scrollTypeButton;
    public final AppCompatImageView brightnessAutoButton;
    public final AppCompatSeekBar seekBar;

    public ViewerControlsBinding(View root) {
        sidePanel = root.findViewById(R.id.reader_side_panel);
        goToPageButton = root.findViewById(R.id.reader_go_to_page);
        nightModeButton = root.findViewById(R.id.reader_night_mode);
        scrollTypeButton = root.findViewById(R.id.reader_scroll_type);
        brightnessAutoButton = root.findViewById(R.id.reader_brightness_auto);
        seekBar = root.findViewById(R.id.reader_brightness_seek);
    }
}
