/*
 * Drives screen brightness from a seek bar: a user drag maps progress to a 0–1 level, applies it
 * to the activity and turns the auto-brightness preference off. While the thumb is held, the
 * toolbar, bottom bar and any visible side panel are hidden. On release they come back and the
 * chosen level is stored.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final DjvuViewer viewer;

    /**
     * Set only when the side panel was visible at touch start, so release restores only a panel
     * this listener hid.
     */
    public boolean panelHidden = false;

    public BrightnessSeekListener(DjvuViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         if (fromUser) {
                // Progress is floored at 20 so the screen never goes fully dark, then divided by
                // 255; e.g. progress 5 gives 20/255 ≈ 0.078, progress 255 gives 1.0.
                float brightness = Math.max(seekBar.getProgress(), 20) / 255.0f;
                viewer.brightness = brightness;
                ProgressHelper.setScreenBrightness((Activity) viewer.getContext(), viewer.brightness);
            // A manual drag overrides auto mode, so the preference is cleared once and the button
            // shows the manual icon.
            if (AppPrefs.getInstance().prefs.getBoolean("PREF_BRIGHTNESS_AUTO", true)) {
                AppPrefs.getInstance().putBoolean("PREF_BRIGHTNESS_AUTO", Boolean.FALSE);
                viewer.views.controls.brightnessAutoButton.setImageDrawable(
                        ResourcesCompat.getDrawable(viewer.getResources(), R.drawable.ic_brightness_manual_off, viewer.getContext().getTheme()));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        viewer.views.toolbar.layout.setVisibility(View.INVISIBLE);
        viewer.views.bottomBar.container.setVisibility(View.INVISIBLE);
        if (viewer.views.controls.sidePanel.getVisibility() == View.VISIBLE) {
            panelHidden = true;
            viewer.views.controls.sidePanel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        viewer.views.toolbar.layout.setVisibility(View.VISIBLE);
        viewer.views.bottomBar.container.setVisibility(View.VISIBLE);
        if (panelHidden) {
            panelHidden = false;
            viewer.views.controls.sidePanel.setVisibility(View.VISIBLE);
        }
        // Written only on release, not on each progress step, so one drag saves the preference
        // once.
        AppPrefs.getInstance().prefs.edit().putFloat("PREF_CURRENT_BRIGHTNESS", viewer.brightness).apply();
    }
}
