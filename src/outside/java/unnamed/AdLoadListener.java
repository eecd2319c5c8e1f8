/*
 * Listener with start and stop callbacks and one that receives a result object.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzm;

public interface AdLoadListener {
    void onResult(zzm result);

    void onStart();

    void onStop();
}
