/*
 * Forwards callbacks over a binder as transactions: a connection sends code 2 with nothing
 * written, a message sends code 3 carrying the string.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends ProxyBase implements ServiceListener {
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final void onConnected() {
        sendTransaction(obtainParcel(), 2);
    }

    @Override
    public final void onMessage(String str) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        sendTransaction(parcel, 3);
    }
}
