/*
 * Small mutable size record with a type code, width and height, built directly or derived from a
 * zzr request.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzr;

public final class AdSize2 {

    public int type;
    public int width;
    public int height;

    public AdSize2(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    /**
     * Takes height before width, the reverse of the three-argument constructor.
     */
    public AdSize2(int type, int height, int width, boolean flag) {
        this.type = type;
        this.height = height;
        this.width = width;
    }

    /**
     * Flags are checked in the order zzd, zzi, zzh, so zzd wins when several are set; only the
     * fallback type 1 carries real dimensions, and the others get 0 by 0.
     */
    public static AdSize2 fromAdRequest(zzr request) {
        if (request.zzd) {
            return new AdSize2(3, 0, 0);
        }

        if (request.zzi) {
            return new AdSize2(2, 0, 0);
        }

        if (request.zzh) {
            return new AdSize2(0, 0, 0);
        }
        int width = request.zzf_2;
        int height = request.zzc_2;
        return new AdSize2(1, width, height);
    }

    /**
     * True only for type 3, which fromAdRequest produces when zzd is set.
     */
    public boolean isFinal() {
        return type == 3;
    }

    public AdSize2() {
    }

}
