/*
 * Binder interface reporting an ad load as a failure code, a zze result or success.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface IAdLoadCallback extends IInterface {
    void onFailure(int i);

    void onResult(zze result);

    void onSuccess();
}
