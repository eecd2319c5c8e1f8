/*
 * Shows LogEntry items as one-line text rows built in code, and getText joins the same lines into
 * one string. items is read directly, so additions need a notify call before they show.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ru.quavilio.djvureaderdocviewer.R;

/** The debug log panel's list (DebugLogger): one line per LogEntry, "HH:mm:ss.SSS message". */
public final class LogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<LogEntry> items;
    /**
     * SimpleDateFormat is not thread-safe, and this instance serves both binding and getText, so
     * both must run on one thread at a time.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    /**
     * initialCapacity only presizes the list; it starts empty.
     */
    public LogAdapter(int initialCapacity) {
        items = new ArrayList<>(initialCapacity);
    }

    /** The whole log as text, one entry a line. */
    public String getText() {
        StringBuilder text = new StringBuilder();
        for (LogEntry entry : items) {
            // Every line ends with a newline, the last one included.
            text.append(format(entry)).append('\n');
        }
        return text.toString();
    }

    private String format(LogEntry entry) {
        // time is in epoch milliseconds and is shown in the default time zone; 5 ms past a second
        // prints ".005".
        return timeFormat.format(new Date(entry.time)) + " " + entry.message;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is a full-width, wrap-height, 11sp monospace text view in the log text color.
        AppCompatTextView line = new AppCompatTextView(parent.getContext());
        line.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        line.setTypeface(Typeface.MONOSPACE);
        line.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.misc_log_text));
        return new RecyclerView.ViewHolder(line) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(format(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
