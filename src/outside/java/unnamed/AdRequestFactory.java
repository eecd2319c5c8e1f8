/*
 * Single-method factory that turns a zzcbk configuration into an AdResponse.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcbk;

public interface AdRequestFactory {
    AdResponse create(zzcbk config);
}
