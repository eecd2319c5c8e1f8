/*
 * Looks up the contents panel's views once below a given root and keeps them in fields for other
 * code to use. Each lookup searches the tree under that root, and an id that is not found leaves
 * its field null.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.quavilio.djvureaderdocviewer.R;

/** The contents panel: the tabs of contents, bookmarks, quotes and search results. */
public final class TabsBinding {
    public final LinearLayout root;
    public final View closeButton;
    public final TextView title;
    public final View menuButton;
    public final TabLayout tabLayout;
    public final ViewPager2 pager;

    public TabsBinding(View root) {
        // The root field is the panel found inside the given view, not the view that was passed
        // in.
        this.root = root.findViewById(R.id.reader_contents_panel);
        closeButton = root.findViewById(R.id.reader_contents_close);
        title = root.findViewById(R.id.reader_contents_title);
        menuButton = root.findViewById(R.id.reader_contents_menu);
        tabLayout = root.findViewById(R.id.reader_tabs);
        pager = root.findViewById(R.id.reader_pager);
    }
}
