/*
 * Groups the listener provider, event source, Android context and util service shared by ad
 * loading. The two loader slots start null and are assigned after construction.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.util.zzj;

public final class AdServiceContext {
    public final AdListenerProvider listener;
    public final AdEventSource config;
    public final Context context;
    public final zzg utilService;
    public AdLoaderTask secondaryLoader;
    public AdLoaderTask primaryLoader;

    public AdServiceContext(final AdListenerProvider listener, final AdEventSource config, final Context context, final zzj utilService) {
        this.listener = listener;
        this.config = config;
        this.context = context;
        // The zzj argument is kept under the zzg field type.
        this.utilService = utilService;
    }
}
