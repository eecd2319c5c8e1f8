/*
 * Settles a WebView JavaScript dialog's JsResult when a dialog button is pressed; the button index
 * passed to onClick is ignored, so the mode fixed at construction alone decides the outcome.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

// Mode 0 cancels the JavaScript dialog result, any other mode confirms it.
public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final JsResult result;

    public JsResultClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                result.cancel();
                break;
            default:
                result.confirm();
                break;
        }
    }
}
