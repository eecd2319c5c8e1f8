package unnamed;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;
import ru.quavilio.djvureaderdocviewer.model.DjvuInfo;

/**
 * MainActivity's callback for work that ends away from the screen (the file scan, billing). Results
 * reach the activity on its UI thread.
 */
public final class ListCallback {
    public final MainActivity activity;

    public ListCallback(MainActivity activity) {
        this.activity = activity;
    }

    /** A copy of a book found by the scan (main thread): it joins the ALL list, and the book in RECENT and FAVORITES. */
    public void onFileFound(DetailEntry entry) {
        BookFile book = new BookFile(entry.sha1);
        book.addDetail(entry.path);
        activity.pagerAdapter.addFound(book);
        activity.pagerAdapter.addDetail(1, entry.sha1, book.getFirstDetail());
        activity.pagerAdapter.addDetail(2, entry.sha1, book.getFirstDetail());
        activity.refreshScanState();
    }

    /** The scan has written the cover of the book sha1 (FileFinder.coverFile): its rows show it. */
    public void onCoverReady(String sha1) {
        activity.pagerAdapter.updatePreview(sha1);
    }

    /** The scan has read a copy's metadata and page count (main thread): the book keeps them. */
    public void onBookInfoLoaded(BookInfo info) {
        ActivityPagerAdapter adapter = activity.pagerAdapter;
        BookFile book = adapter.find(adapter.files, info.sha1);
        if (book != null) {
            book.addMeta(info.path, info.meta);
            adapter.setList(0, adapter.files);
            DjvuInfo djvuInfo = BookDataStore.getInstance().getInfo(book);
            if (djvuInfo.getMaxPages() != info.pageCount) {
                djvuInfo.setMaxPages(info.pageCount);
                BookDataStore.getInstance().saveInfo(djvuInfo);
            }
        }
    }

    /** A purchase flow could not start (billing not connected, product unknown): the user is told. */
    public void onUnavailable() {
        if (activity.binding != null && !activity.isFinishing()) {
            activity.binding.notifier.showMessage(ru.quavilio.djvureaderdocviewer.R.string.billing_unavailable);
        }
    }

    /** The store's prices are in (BillingManager.updatePrices): the purchase screen shows them. */
    public void onPricesLoaded(java.util.Map prices) {
        if (activity.binding != null && !activity.isFinishing()) {
            activity.runOnUiThread(new TaskRunnable2(17, this, new java.util.HashMap(prices)));
        }
    }
}
