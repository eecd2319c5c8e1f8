package unnamed;

import android.webkit.DownloadListener;

import com.google.android.gms.ads.internal.overlay.zzm;

public final class NoOpDownloadListener implements DownloadListener
{
    public static final NoOpDownloadListener INSTANCE;
    
    @Override
    public final void onDownloadStart(final String s, final String s2, final String s3, final String s4, final long n) {
        // The download is ignored; only a constant of the ad overlay is read.
        int ignored = zzm.D;
    }
    
    static {
        INSTANCE = new NoOpDownloadListener();
    }
}
