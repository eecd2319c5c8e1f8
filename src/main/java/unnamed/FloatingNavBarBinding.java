package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** The bar at the bottom of the window that shows short messages. */
public final class FloatingNavBarBinding {
    public final View root;

    FloatingNavBarBinding(View root) {
        this.root = root;
    }

    public void showMessage(int stringRes) {
        Snackbar.make(root, stringRes, Snackbar.LENGTH_LONG).show();
    }
}
