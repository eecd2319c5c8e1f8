package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.materialswitch.MaterialSwitch;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

public final class DebugToggleListener implements View.OnClickListener {
    public final int id;
    public final ViewBindingDelegate binding;
    public final DialogManager dialog;

    public DebugToggleListener(DialogManager dialog, ViewBindingDelegate binding, int id) {
        this.id = id;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int id = this.id;
        ViewBindingDelegate binding = this.binding;
        DialogManager dialog = this.dialog;
        switch (id) {
            case 0: {
                DialogCallback callback = dialog.callback;
                if (callback != null) {
                    boolean isChecked = ((MaterialSwitch) binding.debugLoggerSwitch).isChecked();
                    AppPrefs prefs = AppPrefs.getInstance();
                    prefs.debugLogger = isChecked;
                    prefs.putBoolean("PREF_DEBUG_LOGGER", isChecked);
                    boolean enabled = AppPrefs.getInstance().debugLogger;
                    MainActivity activity = callback.activity;
                    LoggerHolder holder = DebugLog.holder;
                    if (enabled) {
                        Toast.makeText(activity.getApplicationContext(), "Debug log: ON", 1).show();
                        holder.getLogger().enabled = true;
                        activity.binding.logView.setVisibility(0);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "Debug log: OFF", 1).show();
                        holder.getLogger().enabled = false;
                        activity.binding.logView.setVisibility(8);
                    }
                }
                return;
            }
            default:
                if (dialog.callback != null) {
                    boolean isChecked = ((MaterialSwitch) binding.debugPurchasesSwitch).isChecked();
                    AppPrefs prefs = AppPrefs.getInstance();
                    prefs.debugPurchases = isChecked;
                    prefs.putBoolean("PREF_DEBUG_PURCHASES", isChecked);
                }
                return;
        }
    }
}
