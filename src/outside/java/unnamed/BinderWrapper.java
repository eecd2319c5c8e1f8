/*
 * Wraps an IBinder so that a raw binder can be passed wherever an IInterface is expected.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IInterface {
    public final IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public BinderWrapper(IBinder binder) {
        this.binder = binder;
    }
}
