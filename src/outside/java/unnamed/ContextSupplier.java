/*
 * Supplies the Context stored in a ContextHolder; getContext and zzb both read the holder's value
 * at call time and pass it through DocumentPathUtils.requireNonNull before returning it.
 */
package unnamed;

import android.content.Context;

public final class ContextSupplier implements u54 {
    public final ContextHolder contextProvider;

    public ContextSupplier(ContextHolder contextHolder) {
        this.contextProvider = contextHolder;
    }

    public final Context getContext() {
        Context context = (Context) this.contextProvider.value;
        DocumentPathUtils.requireNonNull(context);
        return context;
    }

    @Override
    public final Object zzb() {
        Context context = (Context) this.contextProvider.value;
        DocumentPathUtils.requireNonNull(context);
        return context;
    }
}
