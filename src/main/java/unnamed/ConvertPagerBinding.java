package unnamed;

import android.view.View;

import ru.quavilio.djvureaderdocviewer.R;

/**
 * The preview of the converter screen (ActivityMainBinding.converter.pagerContainer): the pager of the
 * converted pages and its previous and next buttons (MainMenuClickListener2 2 and 3).
 */
public final class ConvertPagerBinding {
    public final View root;
    public final View pager;
    public final View previousButton;
    public final View nextButton;

    public ConvertPagerBinding(View root) {
        this.root = root;
        pager = root.findViewById(R.id.convert_pager);
        previousButton = root.findViewById(R.id.convert_previous);
        nextButton = root.findViewById(R.id.convert_next);
    }
}
