/*
 * Serves MainActivity both as the tab setup for a TabLayoutMediator and as an activity-result
 * callback, with the kind given at construction choosing the branch in both methods. For tabs,
 * kind 9 builds a small dot image and any other kind inflates a tab layout, checks its icon, badge
 * and title children, then fills icon and title for positions 0 to 2. For results, each kind feeds
 * a picked Uri, a returned result or permission, a chosen path, or filter and exclude text back
 * into the activity's state. That state change may open a book, start a copy or move task, refresh
 * the activity, or add the text to the on-screen history and the saved preferences before
 * reloading the file list.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

public final class MainActivityCallback implements ActivityResultCallback, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * onConfigureTab tests only whether this is 9. onActivityResult handles 1 to 7 and sends every
     * other value, such as 8, to the exclude-list branch.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (kind) {
            case 9: {
                ImageView imageView = new ImageView(activity);
                imageView.setImageResource(R.drawable.ic_tab_dot);
                // A 6dp pad on each side inside a 16dp square leaves about 4dp for the dot
                // drawable.
                int padding = ProgressHelper.dpToPx(6);
                imageView.setPadding(padding, padding, padding, padding);
                int size = ProgressHelper.dpToPx(16);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                tab.setCustomView(imageView);
                return;
            }
            default: {
                // Inflated with no parent; the tab becomes its parent through setCustomView.
                View root = LayoutInflater.from(activity).inflate(R.layout.item_main_tab, null, false);
                // id of the child view that is checked next, reported if it is missing
                int missingId = R.id.img_tab_icon;
                // The children are checked in order: icon, badge, then title. missingId is moved
                // forward before each lookup, so when one returns null the exception names that
                // child. The badge is only required to exist and is not changed here.
                ImageView icon = (ImageView) ViewBindings.findChildViewById(root, R.id.img_tab_icon);
                if (icon != null) {
                    missingId = R.id.img_tab_badge;
                    if ((ImageView) ViewBindings.findChildViewById(root, R.id.img_tab_badge) != null) {
                        missingId = R.id.txv_tab_title;
                        TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.txv_tab_title);
                        if (textView != null) {
                            LinearLayout layout = (LinearLayout) root;
                            // A position outside 0 to 2 keeps whatever icon and title the layout
                            // itself declares.
                            switch (position) {
                                case 2:
                                    textView.setText(R.string.tab_favorites);
                                    icon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_tab_favorites, activity.getTheme()));
                                    break;
                                case 1:
                                    textView.setText(R.string.tab_recent);
                                    icon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_tab_recent, activity.getTheme()));
                                    break;
                                case 0:
                                    textView.setText(R.string.tab_all_files);
                                    icon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_tab_all_files, activity.getTheme()));
                                    break;
                            }
                            tab.setCustomView(layout);
                            return;
                        }
                    }
                }
                // Reached only when a required child was not found; getResourceName turns the id
                // into its full resource name for the message.
                ThrowHelpers.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                return;
            }
        }
    }

    @Override
    public void onActivityResult(Object object) {
        switch (kind) {
            case 1: {
                Uri uri = (Uri) object;
                // A null Uri, as when nothing was picked, does nothing. The MIME type from the
                // content resolver may itself be null and is passed on unchanged.
                if (uri != null) {
                    String type = activity.getContentResolver().getType(uri);
                    activity.fileOpener.resolveUri(activity, uri, type);
                }
                break;
            }
            case 2: {
                // Kinds 2, 3 and 4 ignore the returned value and only refresh the activity.
                ActivityResult activityResult = (ActivityResult) object;
                activity.refreshAfterResult();
                break;
            }
            case 3: {
                ActivityResult activityResult = (ActivityResult) object;
                activity.refreshAfterResult();
                break;
            }
            case 4: {
                Boolean granted = (Boolean) object;
                activity.refreshAfterResult();
                break;
            }
            case 5: {
                String path = (String) object;
                if (!TextUtils.isEmpty(path)) {
                    // Only the file name after the last '/' is tested; with no '/', lastIndexOf
                    // gives -1 and the whole string is used. The test is case-sensitive and
                    // matches anywhere in the name, so "/docs/book.djvu" opens while
                    // "/docs/book.DJVU" shows the error toast.
                    if (!path.substring(path.lastIndexOf("/") + 1).contains(".djvu")) {
                        AppUtils.showToast(activity, R.string.error_not_djvu, 1);
                    } else {
                        activity.openBook(path);
                    }
                }
                break;
            }
            case 6: {
                String path = (String) object;
                if (!TextUtils.isEmpty(path)) {
                    // Clearing the old task's listener stops its result reaching the activity; the
                    // old task itself keeps running.
                    BookFileTask previousTask = activity.bookFileTask;
                    if (previousTask != null) {
                        previousTask.listener = null;
                    }
                    TaskExecutor executor = App.executor;
                    BookFileTask task = new BookFileTask(executor);
                    activity.bookFileTask = task;
                    // The pending source path and detail were stored before this result arrived.
                    // They are cleared once the task is submitted, so each pending copy or move
                    // starts at most one task.
                    String pendingPath = activity.pendingFilePath;
                    BookFile.BookFileDetail detail = activity.pendingDetail;
                    OpenBookRequest openBookRequest = new OpenBookRequest(activity, path);
                    task.detail = detail;
                    task.sourcePath = pendingPath;
                    task.targetPath = path;
                    task.listener = openBookRequest;
                    // A copy has the content, so the key, of the book shown on the detail screen.
                    task.sha1 = activity.currentBook != null ? activity.currentBook.getSha1() : null;
                    // The progress panel is shown before submission so it is visible while the
                    // task runs on the executor.
                    activity.binding.progressLayout.root.setVisibility(View.VISIBLE);
                    // The mode passed is 1 when pendingMove is set, otherwise 0.
                    executor.submit(new BookTaskRunnable(task, activity.pendingMove ? 1 : 0));
                    activity.pendingFilePath = null;
                    activity.pendingDetail = null;
                }
                break;
            }
            case 7: {
                String text = (String) object;
                if (!TextUtils.isEmpty(text)) {
                    SearchHistoryAdapter adapter = activity.filterAdapter;
                    ArrayList items = adapter.items;
                    // The on-screen list and the saved list are de-duplicated separately, so text
                    // already in one is still added to the other. New text goes at the end, so the
                    // notified index is the last one.
                    if (!items.contains(text)) {
                        items.add(text);
                        adapter.onItemAdded(items.indexOf(text));
                    }
                    AppPrefs instance = AppPrefs.getInstance();
                    ArrayList filterList = instance.filterList;
                    if (!filterList.contains(text)) {
                        filterList.add(text);
                        instance.saveFilterList(filterList);
                    }
                    // Reloads the file list so the new filter takes effect.
                    activity.refreshFileList();
                }
                break;
            }
            default: {
                String text = (String) object;
                if (!TextUtils.isEmpty(text)) {
                    // Same flow as the filter branch, but for the exclude list. It also updates
                    // the label showing how many entries are now stored.
                    SearchHistoryAdapter adapter = activity.excludeAdapter;
                    ArrayList items = adapter.items;
                    if (!items.contains(text)) {
                        items.add(text);
                        adapter.onItemAdded(items.indexOf(text));
                    }
                    AppPrefs instance = AppPrefs.getInstance();
                    ArrayList excludeList = instance.excludeList;
                    if (!excludeList.contains(text)) {
                        excludeList.add(text);
                        instance.saveExcludeList(excludeList);
                    }
                    ((AppCompatTextView) activity.binding.filterPanel.excludeCountView)
                            .setText(activity.getString(R.string.excluded_folders_count, Integer.valueOf(AppPrefs.getInstance().excludeList.size())));
                    activity.refreshFileList();
                }
                break;
            }
        }
    }
}
