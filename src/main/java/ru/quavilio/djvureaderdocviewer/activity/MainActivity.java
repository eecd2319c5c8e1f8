package ru.quavilio.djvureaderdocviewer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.model.BookFile3;
import ru.quavilio.djvureaderdocviewer.types.Screen;
import unnamed.ActionClickListener2;
import unnamed.ActivityPagerAdapter;
import unnamed.AppUtils;
import unnamed.BookFileTask;
import unnamed.DialogManager;
import unnamed.LinearCore;
import unnamed.MainActivityCallback;
import unnamed.SearchHistoryAdapter;
import unnamed.UriPathResolver;

/**
 * The app's single activity. Its screens (types/Screen) are children of binding.screens, and
 * showPage makes one of them visible.
 */
public class MainActivity extends AppCompatActivity {
    /** Read by the other classes only to make sure this class is initialised. */
    public static int STATIC_STATE;

    public LinearCore binding;
    public ActivityPagerAdapter pagerAdapter;
    public final UriPathResolver fileOpener = new UriPathResolver();
    public BookFileTask bookFileTask;
    public String pendingFilePath;
    public BookFile3.BookFileDetail pendingDetail;
    public SearchHistoryAdapter filterAdapter;
    public SearchHistoryAdapter excludeAdapter;
    /** The types/Screen id of the screen shown. */
    public int currentPage = Screen.NONE;
    /** Where FILE_SCAN_EXCLUDE, the purchase screen and the premium screen return to. */
    public int returnPage = Screen.MAIN;
    public int purchaseReturnPage = Screen.MAIN;
    public int premiumReturnPage = Screen.MAIN;
    // region reader
    // endregion
    // region details
    // endregion
    // region convert
    // endregion
    // region scan
    // endregion
    // region billing
    // endregion
    // region misc
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LinearCore.inflate(getLayoutInflater());
        setContentView(binding.root);
        fileOpener.activity = this;
        DialogManager.getInstance().presenter = new unnamed.ActivityHolder(this);

        pagerAdapter = new ActivityPagerAdapter(this);
        ViewPager2 pager = (ViewPager2) binding.main.pager;
        pager.setAdapter(pagerAdapter);
        new TabLayoutMediator((TabLayout) binding.main.tabs, pager, new MainActivityCallback(this, 0)).attach();
        // region reader create
        // endregion
        // region details create
        // endregion
        // region convert create
        // endregion
        // region scan create
        // endregion
        // region billing create
        // endregion
        // region misc create
        // endregion
        showPage(Screen.MAIN);
    }

    /**
     * A confirm dialog with the message msgRes; its confirm button runs runnable, then refreshes
     * the library (ActionClickListener2 11 and 3).
     */
    public static void showDialog(MainActivity activity, int msgRes, Runnable runnable) {
        new ActionClickListener2(11, activity, runnable).onClick(null);
        if (DialogManager.getInstance().dialog != null) {
            ((TextView) DialogManager.getInstance().dialog.findViewById(R.id.confirm_message)).setText(msgRes);
        }
    }

    /** Shows the screen with the given types/Screen id and hides the others. */
    public void showPage(int screen) {
        currentPage = screen;
        for (int i = 0; i < binding.screens.getChildCount(); i++) {
            View child = binding.screens.getChildAt(i);
            child.setVisibility(screenOf(child) == screen ? View.VISIBLE : View.GONE);
        }
    }

    private int screenOf(View screenView) {
        if (screenView == binding.main.root) {
            return Screen.MAIN;
        }
        if (screenView == binding.filterPanel.root) {
            return Screen.FILE_SCAN_EXCLUDE;
        }
        // region screens
        // endregion
        return Screen.NONE;
    }

    /** Closes what is open over the screens (popups, dialogs) before moving elsewhere. */
    public void closeMenus() {
        DialogManager.getInstance().dismissDialog(this);
    }

    /** The end of every way of opening a file: a path to open, or ok false when none was found. */
    public void deliverPath(String path, boolean ok) {
        unlockOrientation(-1);
        binding.progressBar.setVisibility(View.GONE);
        binding.progressLayout.root.setVisibility(View.GONE);
        if (ok && path != null) {
            openBook(path);
        } else {
            AppUtils.showToast(this, R.string.msg_failed_open_document, 1);
        }
    }

    public void unlockOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    public void refreshAfterResult() {
        pagerAdapter.notifyDataSetChanged();
    }

    public void refreshFileList() {
        pagerAdapter.notifyDataSetChanged();
    }

    // region reader methods
    public void openBook(String path) {
    }
    // endregion
    // region details methods
    // endregion
    // region convert methods
    // endregion
    // region scan methods
    // endregion
    // region billing methods
    // endregion
    // region misc methods
    // endregion
}
