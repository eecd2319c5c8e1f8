package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

/**
 * The favourite item of a book's menu: adds the book to the FAVORITES list or, when it is there
 * (favorite), removes it. Favourites are a premium feature; others get the unlock dialog.
 */
public final class FavoriteToggleListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PopupWindow popupWindow;
    public final boolean favorite;
    public final BookFile book;

    public FavoriteToggleListener(MainActivity activity, PopupWindow popupWindow, boolean favorite, BookFile book) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.favorite = favorite;
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        if (!AppPrefs.getInstance().isPremium()) {
            // The Favorites feature's dialog (MainMenuClickListener2 27 shows its texts too).
            DialogManager.getInstance().showImageDialog(activity, R.drawable.img_premium_feature_3, R.string.premium_feature_3_title, R.string.premium_feature_3_message, R.drawable.bg_dialog_logo_secondary);
            return;
        }
        ArrayList list = (ArrayList) activity.pagerAdapter.getList(2);
        if (favorite) {
            list.remove(book);
        } else if (!list.contains(book)) {
            list.add(0, book);
        }
        activity.pagerAdapter.setList(2, list);
    }
}
