/*
 * Shows and hides the soft keyboard for rootView through the window's WindowInsetsController when
 * one can be obtained, and falls back to the superclass otherwise. A null rootView means hide()
 * defers wholly to super.hide() and show() only calls super.show(). hide() uses either the
 * controller or the superclass, while show() always ends with super.show().
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeController extends QuoteViews
{
    /**
     * Must be set before hide() or show() can use the insets controller; it stays null until
     * assigned.
     */
    public View rootView;
    
    public ImeController(final int type, final Object owner) {
        super(type, owner);
    }
    
    @Override
    public final void hide() {
        final View rootView = this.rootView;
        WindowInsetsController windowInsetsController;
        if (rootView != null) {
            windowInsetsController = rootView.getWindowInsetsController();
        }
        else {
            windowInsetsController = null;
        }
        if (windowInsetsController != null) {
            // A temporary listener is given the flag. If the flag is still false once the listener
            // is added, the keyboard is also hidden through InputMethodManager with the window
            // token. The listener is then removed, and the insets hide runs in every case.
            final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            final ControllableInsetsListener listener = new ControllableInsetsListener(atomicBoolean);
            windowInsetsController.addOnControllableInsetsChangedListener(listener);
            if (!atomicBoolean.get() && rootView != null) {
                ((InputMethodManager)rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
            windowInsetsController.removeOnControllableInsetsChangedListener(listener);
            windowInsetsController.hide(WindowInsets.Type.ime());
        }
        else {
            super.hide();
        }
    }
    
    @Override
    public final void show() {
        final View rootView = this.rootView;
        if (rootView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            final InputMethodManager inputMethodManager = (InputMethodManager)rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.isActive();
        }
        WindowInsetsController windowInsetsController;
        if (rootView != null) {
            windowInsetsController = rootView.getWindowInsetsController();
        }
        else {
            windowInsetsController = null;
        }
        if (windowInsetsController != null) {
            // Both this insets call and the superclass show run whenever a controller exists.
            windowInsetsController.show(WindowInsets.Type.ime());
        }
        super.show();
    }
}
