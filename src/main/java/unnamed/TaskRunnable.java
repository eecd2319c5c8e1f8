package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.github.obriza.debuglogger.ui.DebugLogger;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

/**
 * One runnable type for many small deferred jobs. kind picks the branch in run, and target must be
 * the type that branch casts to, or the cast throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Moves buffered log entries into the panel's adapter, scrolls to the newest one and takes
     * them out of the buffer. It reposts itself every 2000 ms even when logging is disabled or
     * nothing is buffered, so polling continues until the handler's callbacks are removed.
     */
    private final void flushPendingLogs() {
        DebugLogger logger = (DebugLogger) this.target;
        LogBufferProvider provider = LogBuffer.service;
        // Iterates a copy, taken under the list's monitor, so changes to the buffer list during the
        // loop do not disturb it.
        ArrayList entries;
        synchronized ((ArrayList) provider.buffer().entries) {
            entries = new ArrayList<>((ArrayList) provider.buffer().entries);
        }
        if (provider.buffer().enabled && !entries.isEmpty()) {
            for (Object item : entries) {
                LogEntry entry = (LogEntry) item;
                LogAdapter logAdapter = logger.adapter;
                if (logAdapter == null) {
                    // A null adapter ends the flush with an exception, and no entries are handed
                    // over.
                    Intrinsics.throwUninitializedPropertyAccessException("logAdapter");
                    throw null;
                }
                ArrayList items = (ArrayList) logAdapter.items;
                items.add(entry);
                logAdapter.notifyItemInserted(items.size() - 1);
            }
            InformationPanelBinding informationPanelBinding = logger.binding;
            if (informationPanelBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            RecyclerView recyclerView = (RecyclerView) informationPanelBinding.recycler;
            LogAdapter logAdapter = logger.adapter;
            if (logAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logAdapter");
                throw null;
            }
            recyclerView.scrollToPosition(((ArrayList) logAdapter.items).size() - 1);
            LogBuffer buffer = provider.buffer();
            // Only the entries handed to the adapter leave the buffer, under the list's monitor;
            // entries logged since the copy stay for the next flush.
            synchronized ((ArrayList) buffer.entries) {
                ((ArrayList) buffer.entries).subList(0, entries.size()).clear();
            }
        }
        // Poll the log buffer again later
        logger.mainHandler.postDelayed(this, 2000L);
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 3:
                flushPendingLogs();
                return;
            case 5:
                ViewerBinding views = ((DjvuViewer) this.target).views;
                // With no views set, nothing happens.
                if (views != null) {
                    views.readerBinding.root.setVisibility(View.GONE);
                    return;
                }
                return;
        }
    }

}
