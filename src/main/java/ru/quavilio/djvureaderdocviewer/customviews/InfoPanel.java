package ru.quavilio.djvureaderdocviewer.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import ru.quavilio.djvureaderdocviewer.R;
import unnamed.DelayHidePanelJob;

/**
 * A short text over the page (the page number while the pages move) that hides itself after a
 * delay (DelayHidePanelJob).
 */
public class InfoPanel extends LinearLayout {
    public static final long HIDE_DELAY = 1500L;

    public final TextView text;
    /** The pending hide, cancelled when the panel is shown again. */
    public Job job;
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();

    public InfoPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.reader_indicator_background);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(2 * padding, padding, 2 * padding, padding);
        text = new TextView(context);
        text.setTextColor(getResources().getColor(R.color.reader_bar_text, context.getTheme()));
        addView(text);
    }

    /** Shows the text, then hides it after HIDE_DELAY. */
    public void show(CharSequence message) {
        text.setText(message);
        applyState(this, 1);
        if (job != null) {
            job.cancel(null);
        }
        job = DelayHidePanelJob.launch(scope, HIDE_DELAY, this);
    }

    /** State 1 shows the panel, 2 hides it. */
    public static void applyState(InfoPanel panel, int state) {
        panel.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }
}
