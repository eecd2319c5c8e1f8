/*
 * Client-side Binder proxy for the ISignalGenerator descriptor passed to BaseProxy. Each method
 * writes its arguments into a Parcel from obtainData in a fixed order, which the remote side must
 * read in the same order. It then sends the Parcel under that method's own transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzcex;

public final class SignalGeneratorProxy extends BaseProxy implements SignalGenerator {
    public SignalGeneratorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGenerator");
    }

    @Override
    public final void generateSignals(WrappedObject wrapper, zzcex requestParcel, SignalCallback callback) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        ParcelHelper.writeParcelable(data, requestParcel);
        ParcelHelper.writeInterface(data, callback);
        // Code 1 is sent one-way, so no reply is read.
        transactOneWay(data, 1);
    }

    @Override
    public final void destroy(WrappedObject wrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        // Code 8 is also one-way and carries only the wrapper.
        transactOneWay(data, 8);
    }

    @Override
    public final WrappedObject sendRequest(WrappedObject wrapper, WrappedObject secondWrapper, String str, WrappedObject thirdWrapper) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, wrapper);
        ParcelHelper.writeInterface(data, secondWrapper);
        data.writeString(str);
        ParcelHelper.writeInterface(data, thirdWrapper);
        // The reply to code 11 is converted with WrappedObjectStub.asInterface and returned.
        return WrappedObjectStub.asInterface(transactWithReply(data, 11));
    }
}
