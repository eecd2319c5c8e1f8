/*
 * Keeps a SharedPreferences instance given at construction and exposes it through a final field.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(ConfigFactory factory, SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }
}
