/*
 * Binder stub for a billing override callback interface: transaction code 1 reads an int result,
 * checks the parcel and passes the result to the stored callback, and any other code returns false
 * as unhandled.
 */
package unnamed;

import android.os.Parcel;

public final class BillingOverrideCallbackStub extends BinderStub {
    public final ResponseCallback callback;

    public BillingOverrideCallbackStub(ResponseCallback callback) {
        super("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback", 1);
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        if(code == 1) {
            int result = data.readInt();
            BinderStub.checkParcel(data);
            this.callback.onResult(result);
            return true;
        }

        return false;
    }
}
