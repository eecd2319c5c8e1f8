package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;
import ru.quavilio.djvureaderdocviewer.model.BookFile;

/**
 * The media scan of a deleted copy (DialogClickListener 5). A null Uri means the file is gone, and
 * DetailRunnable 0 takes the copy off the book and the lists; a Uri means it is still there.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MainActivity activity;
    public final BookFile.BookFileDetail detail;
    public final String sha1;

    public ScanCompletedListener(MainActivity activity, BookFile.BookFileDetail detail, String sha1) {
        this.activity = activity;
        this.detail = detail;
        this.sha1 = sha1;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.runOnUiThread(new DetailRunnable(activity, uri, detail, sha1, 0));
    }
}
