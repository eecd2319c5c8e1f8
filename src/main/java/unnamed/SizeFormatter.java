/*
 * Turns a byte count into short, localized size text through the platform Formatter, using the
 * app's context.
 */
package unnamed;

import android.text.format.Formatter;

import ru.quavilio.djvureaderdocviewer.App;

/** File sizes as text, e.g. "1.2 MB". */
public final class SizeFormatter {
    private SizeFormatter() {
    }

    public static String format(long bytes) {
        return Formatter.formatShortFileSize(App.instance, bytes);
    }
}
