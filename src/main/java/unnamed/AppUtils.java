package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

/** Small UI helpers shared by the screens. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Shows the string resource as a toast; length is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void showToast(Context context, int stringRes, int length) {
        Toast.makeText(context, stringRes, length).show();
    }

    /** The app's version name, or "" when the package manager can't tell it. */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** One step of a combined hash: (hash + value's hash) * multiplier. */
    public static int combineHash(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }
}
