/*
 * Handles clicks on the two debug switches of a dialog, with id choosing which switch is meant.
 * For id 0 it reads the primary switch and stores the debug-logger flag in AppPrefs, both in the
 * in-memory field and persisted under its key. It then shows a toast, turns the shared LogBuffer
 * on or off, and shows or hides the activity's log view. Every other id reads the secondary switch
 * and stores only the debug-purchases flag. Both branches do nothing when the dialog has no
 * presenter.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

public final class DebugToggleListener implements View.OnClickListener {
    public final int id;
    public final DispatchAdapter binding;
    public final DialogManager dialog;

    public DebugToggleListener(DialogManager dialog, DispatchAdapter binding, int id) {
        this.id = id;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only id 0 means the logger switch, so any other value, not just 1, goes to the purchases
        // branch.
        switch (id) {
            case 0: {
                ActivityHolder callback = dialog.presenter;
                if (callback != null) {
                    boolean isChecked = ((MaterialSwitch) binding.primary).isChecked();
                    AppPrefs prefs = AppPrefs.getInstance();
                    prefs.debugLogger = isChecked;
                    prefs.putBoolean("PREF_DEBUG_LOGGER", isChecked);
                    // The toast, the buffer and the log view follow the value read back from
                    // AppPrefs, not the local switch state.
                    boolean enabled = AppPrefs.getInstance().debugLogger;
                    MainActivity activity = callback.activity;
                    LogBufferProvider holder = LogBuffer.service;
                    if (enabled) {
                        Toast.makeText(activity.getApplicationContext(), "Debug log: ON", Toast.LENGTH_LONG).show();
                        // The buffer flag and the view visibility are changed together, so the
                        // visible log view matches whether entries are being collected.
                        holder.buffer().enabled = true;
                        activity.binding.logView.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Debug log: OFF", Toast.LENGTH_LONG).show();
                        holder.buffer().enabled = false;
                        activity.binding.logView.setVisibility(View.GONE);
                    }
                }
                return;
            }
            default:
                if (dialog.presenter != null) {
                    boolean isChecked = ((MaterialSwitch) binding.secondary).isChecked();
                    AppPrefs prefs = AppPrefs.getInstance();
                    prefs.debugPurchases = isChecked;
                    prefs.putBoolean("PREF_DEBUG_PURCHASES", isChecked);
                }
                return;
        }
    }
}
