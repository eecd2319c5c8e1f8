package unnamed;

import android.graphics.Bitmap;

/** What an ImageLoader reports to the view it loads for, on the main thread. */
public interface ImageCallback {
    /** Loading has started. */
    void showProgress();

    /** The loaded bitmap. */
    void applyBitmap(Bitmap bitmap);

    /** Nothing could be loaded. */
    void clearContent();
}
