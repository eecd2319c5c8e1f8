/*
 * Binder callback interface delivering an ad result holder, an event object, or an integer error
 * code.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallback extends IInterface {
    void onAdResult(ResultHolder result);

    void onAdEvent(zze event);

    void onAdError(int code);
}
