/*
 * Builds one object per create call from the supplier's current Context, with kind choosing what
 * is built. The result is a new instance each time except for kind 0, which returns the context's
 * ApplicationInfo, and kind 3, which goes through ProgressPanelBinding.fromContext. Kinds 7, 8 and
 * 9 pair the context with the shared DirectExecutor2 instance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzf;
import com.google.android.gms.ads.internal.zzt;

public final class ServiceFactory implements ContextProvider {
    public final int kind;
    public final ContextSupplier provider;

    public ServiceFactory(ContextSupplier contextSupplier, int i) {
        this.kind = i;
        this.provider = contextSupplier;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                ApplicationInfo applicationInfo = this.provider.getContext().getApplicationInfo();
                // checkProvided is applied before the value is returned.
                ProvisionChecks.checkProvided(applicationInfo);
                return applicationInfo;
            case 1:
                Context context = this.provider.getContext();
                BooleanFlagKey booleanFlagKey = FlagKeys.contextLookupEnabled;
                // Returns null unless the contextLookupEnabled flag reads true.
                if (((Boolean) zzba.zzc().a(booleanFlagKey)).booleanValue()) {
                    return zzf.zzf(context);
                }
                return null;
            case 2:
                Context context2 = this.provider.getContext();
                return new PlayServicesConnector(context2, zzt.zzs().zza());
            case 3:
                return ProgressPanelBinding.fromContext(this.provider.getContext());
            case 4:
                Context context3 = this.provider.getContext();
                return new ContextBoundService(context3);
            case 5:
                Context context4 = this.provider.getContext();
                return new ContextBoundStore(context4);
            case 6:
                Context context5 = this.provider.getContext();
                return new ContextBoundReader(context5);
            case 7:
                Context context6 = this.provider.getContext();
                Executor2 executor = DirectExecutor2.instance;
                ProvisionChecks.checkProvided(executor);
                return new OfflinePingStore(context6, executor);
            case 8:
                Executor2 executor2 = DirectExecutor2.instance;
                ProvisionChecks.checkProvided(executor2);
                Context context7 = this.provider.getContext();
                // Kinds 8 and 9 call different ContextTaskRunner constructors; the argument order
                // and the trailing 2 or 6 tell them apart.
                return new ContextTaskRunner(executor2, context7, 2);
            case 9:
                Context context8 = this.provider.getContext();
                Executor2 executor3 = DirectExecutor2.instance;
                ProvisionChecks.checkProvided(executor3);
                return new ContextTaskRunner(context8, executor3, 6);
            // Any kind above 9, or below 0, builds a ContextBoundHelper.
            default:
                Context context9 = this.provider.getContext();
                return new ContextBoundHelper(context9);
        }
    }
}
