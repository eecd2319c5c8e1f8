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
import ru.quavilio.djvureaderdocviewer.model.BookFile3;

/**
 * One class serving many roles, chosen by kind. What primary and secondary hold depends on kind,
 * and each method casts them to the types its role expects, so calling a method meant for another
 * kind throws ClassCastException.
 */
public class DispatchAdapter {
    // Selects which role this instance plays.
    public final int kind;
    public Object primary;
    public Object secondary;

    public DispatchAdapter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public DispatchAdapter(LinearLayout linearLayout, MaterialButton materialButton, MaterialSwitch materialSwitch, MaterialSwitch materialSwitch2, AppCompatTextView appCompatTextView) {
        this.kind = 5;
        this.primary = materialSwitch;
        this.secondary = materialSwitch2;
    }

    public DispatchAdapter(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    public DispatchAdapter(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.primary = obj2;
        this.secondary = obj3;
    }

    public void openBook(BookFile3 book, boolean z) {
        MainActivity activity = ((ActivityHolder) this.primary).activity;
        int i = MainActivity.STATIC_STATE;
        activity.closeMenus();
        AppPrefs instance = AppPrefs.getInstance();
        // The read counter is raised and saved before the rating check, so the check sees the
        // updated count.
        int i2 = instance.ratingReadCount + 1;
        instance.ratingReadCount = i2;
        instance.putInt(i2, "RATING_READ_COUNT");
        activity.maybeShowRating();
        if (z) {
            activity.showPage(15);
            activity.openFromShelf(book);
        } else {
            activity.openBook(book, 0, false);
        }
    }

    public void showBookMenu(BookFile3 book, View view, int i) {
        MainActivity activity = ((ActivityHolder) this.primary).activity;
        ((SearchPanel) activity.binding.panel.searchPanel).close();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_menu_book, (ViewGroup) null, false);
        int i2 = R.id.btnBookDelete;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookDelete);
        if (linearLayout != null) {
            i2 = R.id.btnBookInfo;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookInfo);
            if (linearLayout2 != null) {
                i2 = R.id.btnBookShare;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookShare);
                if (linearLayout3 != null) {
                    i2 = R.id.btnBookShortcut;
                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookShortcut);
                    if (linearLayout4 != null) {
                        i2 = R.id.btnBookshelf;
                        LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.btnBookshelf);
                        if (linearLayout5 != null) {
                            i2 = R.id.imgBookBookshelf;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.imgBookBookshelf);
                            if (appCompatImageView != null) {
                                i2 = R.id.imgBookFavorite;
                                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.imgBookFavorite);
                                if (appCompatImageView2 != null) {
                                    i2 = R.id.txvBookFavorite;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txvBookFavorite);
                                    if (textView != null) {
                                        ScrollView scrollView = (ScrollView) inflate;
                                        // The bookshelf action is shown (0, VISIBLE) only when i
                                        // is 1; otherwise it is removed from layout (8, GONE).
                                        if (i == 1) {
                                            linearLayout5.setVisibility(0);
                                        } else {
                                            linearLayout5.setVisibility(8);
                                        }
                                        boolean z = activity.pagerAdapter.getList(2).contains(book);
                                        if (AppPrefs.getInstance().isPremium()) {
                                            appCompatImageView2.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), z ? R.drawable.ic_book_like : R.drawable.ic_book_unlike, activity.getTheme()));
                                            textView.setText(z ? activity.getString(R.string.dialog_change_remove_from_favorite) : activity.getString(R.string.action_add_to_favorite));
                                        } else {
                                            appCompatImageView2.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.img_book_bookshelf_pro, activity.getTheme()));
                                        }
                                        appCompatImageView.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), AppPrefs.getInstance().isPremium() ? R.drawable.ic_book_bookshelf : R.drawable.img_book_bookshelf_pro, activity.getTheme()));
                                        PopupWindow c = ProgressHelper.showScrollPopup(view, scrollView, true);
                                        linearLayout.setOnClickListener(new PopupActionListener(activity, c, book, 0));
                                        linearLayout4.setOnClickListener(new PopupActionListener(activity, c, book, 1));
                                        linearLayout3.setOnClickListener(new PopupActionListener(activity, c, book, 2));
                                        linearLayout2.setOnClickListener(new FavoriteToggleListener(activity, c, z, book));
                                        linearLayout5.setOnClickListener(new PopupActionListener(activity, c, book, 3));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any child view is missing. i2 holds the ID of the last lookup attempted, so
        // the message names the first missing view.
        ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

}
