/*
 * Keeps a shared AtomicBoolean set to whether the window currently lets the app control IME
 * insets, and rewrites it on each change notification so other code can poll it.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ControllableInsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean imeControllable;

    public ControllableInsetsListener(AtomicBoolean imeControllable) {
        this.imeControllable = imeControllable;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int types) {
        // 8 is the IME insets type
        imeControllable.set((types & 8) != 0);
    }
}
