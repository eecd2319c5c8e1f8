/*
 * A Binder client proxy for ad callbacks. Each method obtains a parcel from the base class, writes
 * its single argument, and sends a transaction with its own code (1 for a result, 2 for an error,
 * 3 for an event), waiting for the reply. The codes and write order must match what the receiving
 * side reads. The constructor passes the binder and the descriptor string to the base.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class RemoteAdCallbackProxy extends RemoteProxyBase implements AdCallback {
    @Override
    public final void onAdResult(ResultHolder gVar) {
        Parcel parcelObtainForInterfaceTransaction_WRITE_TOKEN = obtainForInterfaceTransaction_WRITE_TOKEN();
        // The result holder is written as an interface reference, while the error is a plain int
        // and the event a parcelable.
        ParcelHelper.writeInterface(parcelObtainForInterfaceTransaction_WRITE_TOKEN, gVar);
        sendTransactionAwaitReply(parcelObtainForInterfaceTransaction_WRITE_TOKEN, 1);
    }

    @Override
    public final void onAdError(int i8) {
        Parcel parcelObtainForInterfaceTransaction_WRITE_TOKEN = obtainForInterfaceTransaction_WRITE_TOKEN();
        parcelObtainForInterfaceTransaction_WRITE_TOKEN.writeInt(i8);
        sendTransactionAwaitReply(parcelObtainForInterfaceTransaction_WRITE_TOKEN, 2);
    }

    @Override
    public final void onAdEvent(zze zzeVar) {
        Parcel parcelObtainForInterfaceTransaction_WRITE_TOKEN = obtainForInterfaceTransaction_WRITE_TOKEN();
        ParcelHelper.writeParcelable(parcelObtainForInterfaceTransaction_WRITE_TOKEN, zzeVar);
        sendTransactionAwaitReply(parcelObtainForInterfaceTransaction_WRITE_TOKEN, 3);
    }

    public RemoteAdCallbackProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
