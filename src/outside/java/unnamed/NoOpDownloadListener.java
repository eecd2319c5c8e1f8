package unnamed;

import android.webkit.DownloadListener;

import com.google.android.gms.ads.internal.overlay.zzm;

public final class NoOpDownloadListener implements DownloadListener
{
    public static final NoOpDownloadListener INSTANCE;
    
    @Override
    public final void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        // The download is ignored; only a constant of the ad overlay is read.
        int ignored = zzm.D;
    }
    
    static {
        INSTANCE = new NoOpDownloadListener();
    }
}
