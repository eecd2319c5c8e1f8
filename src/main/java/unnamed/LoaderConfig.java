/*
 * Holds one file picker row's root, name, icon and detail views, found by the caller, so binding a
 * row sets them without searching the tree again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of a file picker row (item_file.xml). */
public final class LoaderConfig {
    public final LinearLayout root;
    public final TextView nameView;
    public final ImageView iconView;
    public final TextView detailView;

    public LoaderConfig(LinearLayout root, TextView nameView, ImageView iconView, TextView detailView) {
        this.root = root;
        this.nameView = nameView;
        this.iconView = iconView;
        this.detailView = detailView;
    }
}
