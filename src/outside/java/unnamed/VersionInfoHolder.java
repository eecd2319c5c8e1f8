/*
 * Provides the VersionInfoParcel held in a ContextHolder through ContextProvider. Both accessors
 * read the same versionInfo field and pass it through DocumentPathUtils.requireNonNull before
 * returning it.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class VersionInfoHolder implements ContextProvider {
    public final ContextHolder holder;

    public VersionInfoHolder(ContextHolder contextHolder) {
        this.holder = contextHolder;
    }

    /**
     * Typed accessor; getVersionInfo returns the same value as an Object.
     */
    public final VersionInfoParcel getParcel() {
        VersionInfoParcel versionInfoParcel = (VersionInfoParcel) this.holder.versionInfo;
        DocumentPathUtils.requireNonNull(versionInfoParcel);
        return versionInfoParcel;
    }

    @Override
    public final Object getVersionInfo() {
        VersionInfoParcel versionInfoParcel = (VersionInfoParcel) this.holder.versionInfo;
        DocumentPathUtils.requireNonNull(versionInfoParcel);
        return versionInfoParcel;
    }
}
