/*
 * Builds one of three values on each get call, chosen by kind. Kind 1 makes a zzu from the
 * supplied Context and a String source. Kind 0 looks up PackageInfo for the source's
 * ApplicationInfo. Any other kind, including the 2 set by the two-argument constructor, builds a
 * MultiTypeHandler of code 9 around an AdEventSource. The source and the context supplier are read
 * at get time, not at construction.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.internal.util.client.zzu;

public final class DeferredFactory implements ContextProvider
{
    public final int kind;
    public final ValueProvider source;
    public final ContextSupplier contextSupplier;
    
    public DeferredFactory(final ContextSupplier contextSupplier, final ValueProvider source) {
        this.kind = 2;
        this.source = source;
        this.contextSupplier = contextSupplier;
    }
    
    public DeferredFactory(final ContextSupplier contextSupplier, final ValueProvider source, final int kind) {
        this.kind = kind;
        this.contextSupplier = contextSupplier;
        this.source = source;
    }
    
    public MultiTypeHandler buildConfig() {
        final AdEventSource eventSource = (AdEventSource)this.source.get();
        // The Context is requested but its result is discarded; only the event source goes into
        // the handler.
        this.contextSupplier.getContext();
        return new MultiTypeHandler(9, eventSource);
    }
    
    @Override
    public final Object get() {
        final int kind = this.kind;
        final ValueProvider source = this.source;
        final ContextSupplier contextSupplier = this.contextSupplier;
        switch (kind) {
            case 1: {
                return new zzu(contextSupplier.getContext(), (String)source.get());
            }
            case 0: {
                final Context context = contextSupplier.getContext();
                final ApplicationInfo applicationInfo = (ApplicationInfo)source.get();
                PackageInfo packageInfo = null;
                // A package that is not found is swallowed, so get returns null in that case
                // instead of throwing.
                try {
                    packageInfo = PackageInfoSource.of(context).getPackageInfo(0, applicationInfo.packageName);
                }
                catch (PackageManager.NameNotFoundException ex) {}
                return packageInfo;
            }
            default: {
                return this.buildConfig();
            }
        }
    }
}
