/*
 * Binder-based ServiceInterface that passes the remote IBinder and the descriptor straight to
 * BinderBase.
 */
package unnamed;

import android.os.IBinder;

 public final class ServiceBinderProxy extends BinderBase implements ServiceInterface {
    public ServiceBinderProxy(IBinder remote, String interfaceDescriptor) {
        super(remote, interfaceDescriptor);
    }
}
