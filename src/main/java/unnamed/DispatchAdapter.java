/*
 * Routes book actions from a list to the main activity, reaching it through the ActivityHolder
 * kept in primary. openBook raises the stored read counter, lets the activity consider a rating
 * prompt, and then opens the book either through the shelf page or directly. showBookMenu inflates
 * the book popup, looks up each child view in turn, adjusts visibility and icons by list mode and
 * premium status, and shows the popup. It then attaches a listener to each item, and each listener
 * holds the activity, popup and book. Both methods require primary to be an ActivityHolder.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.customviews.SearchPanel;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

public class DispatchAdapter {
    // Selects which role this instance plays.
    public final int kind;
    /**
     * Both shown methods cast this to ActivityHolder, so any other object here makes them throw
     * ClassCastException.
     */
    public Object primary;
    public Object secondary;

    public DispatchAdapter(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Fixes kind at 5 and stores only the two switches; the layout, button and text view are not
     * kept.
     */
    public DispatchAdapter(LinearLayout linearLayout, MaterialButton materialButton, MaterialSwitch materialSwitch, MaterialSwitch materialSwitch2, AppCompatTextView appCompatTextView) {
        this.kind = 5;
        this.primary = materialSwitch;
        this.secondary = materialSwitch2;
    }

    /**
     * Argument order is swapped here: the first object goes to secondary and the second to
     * primary; the boolean is not stored.
     */
    public DispatchAdapter(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * The first object is not stored; the second and third fill primary and secondary.
     */
    public DispatchAdapter(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.primary = obj2;
        this.secondary = obj3;
    }

    public void openBook(BookFile book, boolean fromShelf) {
        MainActivity activity = ((ActivityHolder) this.primary).activity;
        activity.closeMenus();
        AppPrefs prefs = AppPrefs.getInstance();
        // The field and the persisted RATING_READ_COUNT are both updated so they match, e.g. 4
        // becomes 5 in memory and in storage before maybeShowRating is called.
        int readCount = prefs.ratingReadCount + 1;
        prefs.ratingReadCount = readCount;
        prefs.putInt(readCount, "RATING_READ_COUNT");
        activity.maybeShowRating();
        // A shelf open first switches to page 15 and then hands the book over; otherwise the book
        // opens directly with 0 and false.
        if (fromShelf) {
            activity.showPage(15);
            activity.openFromShelf(book);
        } else {
            activity.openBook(book, 0, false);
        }
    }

    public void showBookMenu(BookFile book, View view, int mode) {
        MainActivity activity = ((ActivityHolder) this.primary).activity;
        ((SearchPanel) activity.binding.panel.searchPanel).close();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_menu_book, (ViewGroup) null, false);
        // missingId is set to each ID just before its lookup, so a failed lookup leaves it naming
        // that view for the error below.
        int missingId = R.id.btnBookDelete;
        LinearLayout convertButton = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookDelete);
        if (convertButton != null) {
            missingId = R.id.btnBookInfo;
            LinearLayout favoriteButton = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookInfo);
            if (favoriteButton != null) {
                missingId = R.id.btnBookShare;
                LinearLayout openButton = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookShare);
                if (openButton != null) {
                    missingId = R.id.btnBookShortcut;
                    LinearLayout detailsButton = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookShortcut);
                    if (detailsButton != null) {
                        missingId = R.id.btnBookshelf;
                        LinearLayout removeButton = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookshelf);
                        if (removeButton != null) {
                            missingId = R.id.imgBookBookshelf;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.imgBookBookshelf);
                            if (appCompatImageView != null) {
                                missingId = R.id.imgBookFavorite;
                                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.imgBookFavorite);
                                if (appCompatImageView2 != null) {
                                    missingId = R.id.txvBookFavorite;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txvBookFavorite);
                                    if (textView != null) {
                                        ScrollView scrollView = (ScrollView) inflate;
                                        // The "remove from recent" item shows only on the RECENT
                                        // list (mode 1); elsewhere it is removed from layout.
                                        if (mode == 1) {
                                            removeButton.setVisibility(View.VISIBLE);
                                        } else {
                                            removeButton.setVisibility(View.GONE);
                                        }
                                        // The book counts as a favorite when list 2 of the pager
                                        // adapter contains it; this flag picks the icon and label
                                        // and is handed to the toggle listener.
                                        boolean isFavorite = activity.pagerAdapter.getList(2).contains(book);
                                        if (AppPrefs.getInstance().isPremium()) {
                                            appCompatImageView2.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), isFavorite ? R.drawable.ic_book_like : R.drawable.ic_book_unlike, activity.getTheme()));
                                            textView.setText(isFavorite ? activity.getString(R.string.dialog_change_remove_from_favorite) : activity.getString(R.string.action_add_to_favorite));
                                        } else {
                                            // Without premium the favorite slot shows the pro
                                            // image and keeps the layout's default label.
                                            appCompatImageView2.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.img_book_bookshelf_pro, activity.getTheme()));
                                        }
                                        appCompatImageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), AppPrefs.getInstance().isPremium() ? R.drawable.ic_book_bookshelf : R.drawable.img_book_bookshelf_pro, activity.getTheme()));
                                        // The popup is created before the listeners because each
                                        // listener receives it.
                                        PopupWindow popup = ProgressHelper.showScrollPopup(view, scrollView, true);
                                        // Action codes by view ID: btnBookDelete 0,
                                        // btnBookShortcut 1, btnBookShare 2, btnBookshelf 3;
                                        // btnBookInfo gets the favorite toggle instead.
                                        convertButton.setOnClickListener(new PopupActionListener(activity, popup, book, 0));
                                        detailsButton.setOnClickListener(new PopupActionListener(activity, popup, book, 1));
                                        openButton.setOnClickListener(new PopupActionListener(activity, popup, book, 2));
                                        favoriteButton.setOnClickListener(new FavoriteToggleListener(activity, popup, isFavorite, book));
                                        removeButton.setOnClickListener(new PopupActionListener(activity, popup, book, 3));
                                        // Returning here skips the missing-view error, which is
                                        // reached only when a lookup returned null.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any child view is missing. missingId holds the last ID looked up, so
        // the message names the first missing view.
        ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

}
