/*
 * Configures a window by handing its layout attributes to Flags.sanitize.
 */
package unnamed;

import android.view.Window;

public class WindowHelper extends WindowBase {
	
    @Override
    public void configure(Window window) {
        Flags.sanitize(window.getAttributes());
    }
}
