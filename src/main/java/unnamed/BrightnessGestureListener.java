/*
 * Turns vertical scrolls over the reader into screen brightness changes. Taps and scrolls also
 * call the viewer's showPageControls while its controls panel is visible. onScroll clamps the new
 * level and switches the auto-brightness preference off. It then applies the level to the host
 * Activity window and copies it into the seek bar, the stored preference and the percentage text.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

public final class BrightnessGestureListener implements GestureDetector.OnGestureListener {
	public final DjvuViewer viewer;
	
	public BrightnessGestureListener(DjvuViewer viewer) {
		this.viewer = viewer;
	}
	
    @Override
    public boolean onDown(MotionEvent e1) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        if (viewer.views.controlsPanel.root.getVisibility() == View.VISIBLE)
        	viewer.showPageControls();

        // A drag across the full container height shifts brightness by 0.25; e.g. height 1000 and
        // distanceY 40 give 0.01. Since distanceY is the previous position minus the current one,
        // an upward drag raises brightness.
        float factor = distanceY / (viewer.views.readerBinding.pageContainer.getHeight() * 4);
        // The compound assignment writes the unclamped sum into viewer.brightness first; the
        // assignment after the clamps replaces it, e.g. 0.98 + 0.05 ends up stored as 1.
        float yBrightness = viewer.brightness += factor;
        if (yBrightness > 1) yBrightness = 1;
        if (yBrightness < 0.05f) yBrightness = 0.05f;
        viewer.brightness = yBrightness;
        // The preference defaults to true when unset, so the first manual scroll turns auto mode
        // off and swaps the button icon.
        boolean autoBrightness = AppPrefs.getInstance().prefs.getBoolean("PREF_BRIGHTNESS_AUTO", true);
        if (autoBrightness) {
        	AppPrefs.getInstance().putBoolean("PREF_BRIGHTNESS_AUTO", Boolean.FALSE);
            viewer.views.controls.brightnessAutoButton.setImageDrawable(ResourcesCompat.getDrawable(viewer.getResources(), R.drawable.ic_brightness_manual_off, viewer.getContext().getTheme()));
        }
        // Throws ClassCastException unless the viewer's context is an Activity.
        ProgressHelper.setScreenBrightness((Activity) viewer.getContext(), viewer.brightness);

        // Maps 0..1 onto the seek bar's 0..255 by truncation, e.g. 0.5 gives 127, and the
        // percentage below gives 50.
        int yBrightnessInt = (int) (viewer.brightness * 255);
        viewer.views.controls.seekBar.setProgress(yBrightnessInt);
        AppPrefs.getInstance().prefs.edit().putFloat("PREF_CURRENT_BRIGHTNESS", viewer.brightness).apply();

         int yBrightnessPer = (int) (viewer.brightness * 100);
        viewer.views.readerBinding.brightnessText.setText(String.valueOf(yBrightnessPer));
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (viewer.views.controlsPanel.root.getVisibility() == View.VISIBLE)
        	viewer.showPageControls();
        return true;
    }

}
