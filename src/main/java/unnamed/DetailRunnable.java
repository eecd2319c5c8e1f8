/*
 * Runs a deferred result handler on a MainActivity, picked by the type code. Only code 0 does
 * anything; any other code makes run return at once. For code 0 the four slots hold the activity,
 * a Uri, the book detail and its SHA-1 string. A null Uri counts as success: the detail is dropped
 * from the open book, from three pager lists and from the widget file list. A non-null Uri shows a
 * delete-error toast instead.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

public final class DetailRunnable implements Runnable
{
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    
    public DetailRunnable(final Object first, final Object second, final Object third, final Object fourth, final int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
    
    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final MainActivity mainActivity = (MainActivity)this.first;
                final Uri uri = (Uri)this.second;
                final BookFile.BookFileDetail bookFileDetail = (BookFile.BookFileDetail)this.third;
                final String sha1 = (String)this.fourth;
                // All work is skipped once the view binding is gone or the activity is finishing,
                // so no UI is touched after teardown.
                if (mainActivity.binding != null && !mainActivity.isFinishing()) {
                    if (uri == null) {
                        final BookFile bookFile = mainActivity.currentBook;
                        if (bookFile != null) {
                            bookFile.removeDetail(bookFileDetail);
                            // currentBook is read again here rather than through bookFile. If this
                            // was the last detail, the book is closed and the library shown;
                            // otherwise the book info and detail view are refreshed.
                            if (mainActivity.currentBook.isEmptyDetails()) {
                                mainActivity.closeBookFile();
                                mainActivity.showLibrary();
                            }
                            else {
                                mainActivity.updateBookInfo();
                                mainActivity.binding.bookDetail.update();
                            }
                        }
                        // Pager lists 0, 1 and 2 are cleaned even when no book is open. The widget
                        // gets the adapter's files only after all three removals.
                        final ActivityPagerAdapter pagerAdapter = mainActivity.pagerAdapter;
                        pagerAdapter.removeFileDetail(0, sha1, bookFileDetail);
                        pagerAdapter.removeFileDetail(1, sha1, bookFileDetail);
                        pagerAdapter.removeFileDetail(2, sha1, bookFileDetail);
                        ProgressHelper.updateWidgetFiles(pagerAdapter.files);
                        return;
                    }
                    AppUtils.showToast(mainActivity, R.string.error_delete_file, Toast.LENGTH_LONG);
                    return;
                }
                else {
                    return;
                }
            }
        }
    }
}
