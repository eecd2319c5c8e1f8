package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes image files scaled down by a power of two to about the size asked for. */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static Bitmap decodeFile(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
