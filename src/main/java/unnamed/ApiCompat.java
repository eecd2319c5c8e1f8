package unnamed;

import android.os.Build;

/** Checks of the platform's API level. */
public final class ApiCompat {
    private ApiCompat() {
    }

    /** True from Android 15 (API 35), whose lists have getFirst. */
    public static boolean hasSequencedApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }
}
