/*
 * Handles taps on the debug log panel's buttons, acting on the logger's current list adapter and
 * doing nothing when there is none. Id 0 empties the list. Any other id copies the adapter's text
 * to the clipboard and confirms with a short toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import io.github.obriza.debuglogger.ui.DebugLogger;

/** The two buttons of the debug log panel: 0 clears the list shown, 1 copies it to the clipboard. */
public final class ViewClickListener implements View.OnClickListener {
    public final DebugLogger logger;
    public final int id;

    public ViewClickListener(DebugLogger logger, int id) {
        this.logger = logger;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        LogAdapter adapter = logger.adapter;
        if (adapter == null) {
            return;
        }
        switch (id) {
            case 0: {
                // The size is read before clearing so the removed range can be reported; for
                // example, 5 items gives notifyItemRangeRemoved(0, 5).
                int size = adapter.items.size();
                adapter.items.clear();
                adapter.notifyItemRangeRemoved(0, size);
                return;
            }
            default: {
                Context context = logger.getContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("debug_log", adapter.getText()));
                Toast.makeText(context.getApplicationContext(), "Debug log copied", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
