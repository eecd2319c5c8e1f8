/*
 * Callback object tied to one view and a type code; its methods branch on that code. Types 0 and 1
 * update a ProgressView from its pending progress or visibility, and the other codes apply the
 * checkbox's u tint to the given drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class ViewHelper {
    public ClickCallback listener;
    public final View view;
    /**
     * In applyTint, 0 ends indeterminate mode, 1 applies the pending visibility, and any other
     * value is treated as a checkbox; applyTintState acts only on 2.
     */
    public final int type;

    public ViewHelper(View view, int type) {
        this.type = type;
        this.view = view;
    }

    /**
     * The drawable is used only in the checkbox branch; types 0 and 1 ignore it.
     */
    public final void applyTint(Drawable drawable) {
        switch (this.type) {
            case 0:
                ProgressView progressView = (ProgressView) this.view;
                progressView.setIndeterminate(false);
                // Leaving indeterminate mode applies the stored pending progress and animation
                // flag, so a value set while indeterminate becomes visible now.
                progressView.applyProgress(progressView.pendingProgress, progressView.pendingAnimated);
                return;
            case 1:
                ProgressView progressView2 = (ProgressView) this.view;
                // While visibility is locked, the pending visibility is left unapplied.
                if (!progressView2.visibilityLocked) {
                    progressView2.setVisibility(progressView2.pendingVisibility);
                    return;
                }
                return;
            default:
                ColorStateList colorStateList = ((MaterialCheckBox) this.view).u;
                // A null u leaves the drawable's tint as it was.
                if (colorStateList != null) {
                    drawable.setTintList(colorStateList);
                    return;
                }
                return;
        }
    }

    public void applyTintState(Drawable drawable) {
        switch (this.type) {
            case 2:
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.view;
                ColorStateList colorStateList = materialCheckBox.u;
                if (colorStateList != null) {
                    // Picks a single color for the state in y, falling back to the list's default
                    // color when no state matches.
                    drawable.setTint(colorStateList.getColorForState(materialCheckBox.y, colorStateList.getDefaultColor()));
                    return;
                }
                return;
            default:
                return;
        }
    }

    public final void onDraw(Drawable drawable) {
    }
}
