/*
 * Reads the advertising-ID info for a context through AdvertisingIdClient and hands either the
 * info or the caught failure to an ErrorSink. The library call blocks, so this runnable is meant
 * for a background thread.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.internal.util.client.zzo;

import java.io.IOException;

public final class AdvertisingIdTask implements Runnable {
    public final Context context;
    public final ErrorSink sink;

    public AdvertisingIdTask(TaskFactory taskFactory, Context context, ErrorSink errorSink) {
        this.context = context;
        this.sink = errorSink;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ErrorSink errorSink = this.sink;
        try {
            errorSink.setResult(AdvertisingIdClient.getAdvertisingIdInfo(this.context));
        } catch (IOException | IllegalStateException | AdServiceException e) {
            errorSink.setError(e);
            zzo.zzg("Exception while getting advertising Id info", e);
        }
    }
}
