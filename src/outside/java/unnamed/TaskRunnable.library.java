// Library-serving parts split off unnamed.TaskRunnable (TaskRunnable.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the Room invalidation-tracker helpers and the run() kinds 0-2, 4 and 6-28 and default (Room,
// AutoScrollHelper, BottomSheet, drawables, fragment, LiveData, executor, SearchView, StaggeredGrid,
// TextInputLayout, Toolbar, Play services, GMA, vsync, ReleaseGuard), plus the two kind-fixing constructors.
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView$SearchAutoComplete;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.google.android.gms.ads.internal.overlay.zzac;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

// --- private helpers of TaskRunnable (Room invalidation tracker, LiveData)
    private final void invalidateTables() {
        // The close lock is held for the whole check so the database cannot close midway, and the
        // finally block releases it on every early return and on any error.
        Lock closeLock = ((TableInvalidationTracker) this.target).database.getCloseLock();
        Set set = null;
        try {
            closeLock.lock();
            if (!((TableInvalidationTracker) this.target).isDatabaseOpen()) {
                return;
            }
            // compareAndSet clears the pending flag as it reads it, so of two runs queued for one
            // refresh only one gets past here.
            if (!((TableInvalidationTracker) this.target).pendingRefresh.compareAndSet(true, false)) {
                return;
            }
            if (((TableInvalidationTracker) this.target).database.inTransaction()) {
                return;
            }
            // The set stays null if any check above returns or the query throws, so observers are
            // notified only after a completed read.
            SqlDatabase database = ((TableInvalidationTracker) this.target).database;
            // With write-ahead logging the read runs in a transaction on the writable database.
            // setTransactionSuccessful is reached only if the read returned, and endTransaction
            // runs in the finally block, so the transaction is closed either way.
            if (database.mWriteAheadLoggingEnabled) {
                // With write-ahead logging the check runs inside its own transaction
                SupportDatabase writableDatabase = (SupportDatabase) database.getOpenHelper().getWritableDatabase();
                writableDatabase.beginTransaction();
                try {
                    set = queryInvalidatedTableIds();
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
            } else {
                set = queryInvalidatedTableIds();
            }
        } catch (IllegalStateException | SQLiteException e) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
        } finally {
            closeLock.unlock();
        }
        if (set != null && !set.isEmpty()) {
            // Observers are walked under their own lock, taken after the close lock was released.
            // Each entry gets one callback holding only the names of its tables that were hit. For
            // example, tableIds [3, 5] with tableNames [a, b] and an invalidated set {5} give {b}.
            synchronized (((TableInvalidationTracker) this.target).observers) {
                Iterator iterator = ((TableInvalidationTracker) this.target).observers.iterator();
                while (iterator.hasNext()) {
                    ObserverEntry entry = (ObserverEntry) ((Map.Entry) iterator.next()).getValue();
                    int[] tableIds = entry.tableIds;
                    int length = tableIds.length;
                    Set invalidated = null;
                    // Collect the names of the observed tables that were invalidated
                    for (int i = 0; i < length; i++) {
                        if (set.contains(tableIds[i])) {
                            // A one-table entry reuses its prebuilt singleTableSet instead of
                            // allocating a new set.
                            if (length == 1) {
                                invalidated = entry.singleTableSet;
                            } else {
                                if (invalidated == null) {
                                    invalidated = new HashSet<>(length);
                                }
                                invalidated.add(entry.tableNames[i]);
                            }
                        }
                    }
                    if (invalidated != null) {
                        entry.observer.onInvalidated(invalidated);
                    }
                }
            }
        }
    }

    /**
     * The pending value is taken and replaced by EMPTY under the lock, then delivered after the
     * lock is released, so the lock is held only for the swap.
     */
    private final void drainPendingState() {
        Object obj;
        synchronized (((ObservableValue) this.target).lock) {
            obj = ((ObservableValue) this.target).pendingValue;
            ((ObservableValue) this.target).pendingValue = ObservableValue.EMPTY;
        }
        ((ObservableValue) this.target).deliver(obj);
    }

    /**
     * Collects the integer in column 0 of every row flagged invalidated = 1 and returns an empty
     * set when none match. The cursor is closed in a finally block even if reading fails.
     */
    public HashSet queryInvalidatedTableIds() {
        HashSet hashSet = new HashSet<>();
        Cursor query = ((TableInvalidationTracker) this.target).database
                .query(new PopupBinding(18, "SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null));
        try {
            while (query.moveToNext()) {
                hashSet.add(query.getInt(0));
            }
        } finally {
            query.close();
        }
        // multiInstance.refresh() is called only when at least one table id was found.
        if (!hashSet.isEmpty()) {
            ((TableInvalidationTracker) this.target).multiInstance.refresh();
        }
        return hashSet;
    }

// --- TaskRunnable.run(): switch (this.kind) {
            case 0:
                invalidateTables();
                return;
            case 1:
                /**
                 * Each frame this branch scrolls the list by a step and posts itself for the next
                 * animation frame. The loop ends when running is false, the time limit passes,
                 * canScroll() is false, or start time was never set.
                 */
                FlingScroller flingScroller = (FlingScroller) this.target;
                ScrollTarget scrollTarget = flingScroller.target;
                ScrollState state = flingScroller.state;
                if (flingScroller.running) {
                    // On the first frame the start time and last frame time are both set to now,
                    // and endTime is set to -1 so the time limit below does not apply yet.
                    if (flingScroller.firstFrame) {
                        flingScroller.firstFrame = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        state.startTime = currentAnimationTimeMillis;
                        state.endTime = -1L;
                        state.lastTime = currentAnimationTimeMillis;
                        state.progress = 0.5f;
                    }
                    long endTime = state.endTime;
                    // The limit applies only once endTime is positive. For example, endTime 1000
                    // and duration 500 stop the scroll at any time after 1500.
                    if ((endTime > 0 && AnimationUtils.currentAnimationTimeMillis() > endTime + state.duration) || !flingScroller.canScroll()) {
                        flingScroller.running = false;
                        return;
                    }
                    // A pending cancel is sent once as a synthetic ACTION_CANCEL at (0, 0) to the
                    // target view, and the event is recycled right after dispatch.
                    if (flingScroller.cancelPending) {
                        flingScroller.cancelPending = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        scrollTarget.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    long lastTime = state.lastTime;
                    // A lastTime of 0 means the timing was never started. In that case a warning
                    // is logged and the runnable is not reposted.
                    if (lastTime != 0) {
                        long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                        float interpolate = state.interpolate(currentAnimationTimeMillis2);
                        long elapsed = currentAnimationTimeMillis2 - lastTime;
                        state.lastTime = currentAnimationTimeMillis2;
                        // The step is (4t - 4t²) · elapsed · scale, where t is the interpolated
                        // value. For example, t = 0.5, 16 ms and scale 2 give 1 · 16 · 2 = 32
                        // pixels, while t = 0 or t = 1 gives 0.
                        flingScroller.layout.scrollListBy((int) (((4.0f * interpolate) + ((-4.0f) * interpolate * interpolate)) * ((float) elapsed) * state.scale));
                        WeakHashMap animatorMap = ViewSupport.animatorMap;
                        // Reposting itself on the next animation frame is what keeps the scroll
                        // going. Each return above without this call stops it.
                        scrollTarget.postOnAnimation(this);
                        return;
                    }
                    Logger2.warn("Cannot compute scroll delta before calling start()");
                    return;
                }
                return;
            case 2:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((Holder) this.target).behavior;
                int i = bottomSheetBehavior.A;
                /**
                 * Only the value 2 is reset to 0; every other value is left as it is.
                 */
                if (i == 2 && i != 0) {
                    bottomSheetBehavior.A = 0;
                    return;
                }
                return;

// --- TaskRunnable.run(): switch (this.kind) {
            case 4:
                DialogWrapper dialogWrapper = (DialogWrapper) this.target;
                /**
                 * Passes the wrapper's own dialog to its dismiss listener.
                 */
                dialogWrapper.dismissListener.onDismiss(dialogWrapper.dialog);
                return;

// --- TaskRunnable.run(): switch (this.kind) {
            case 6:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) this.target;
                /**
                 * Marks the drawable as running, then invalidateSelf asks it to redraw so the
                 * change shows.
                 */
                animatedDrawable.setRunning(true);
                animatedDrawable.invalidateSelf();
                return;
            case 7:
                ScrollTarget scrollTarget2 = (ScrollTarget) this.target;
                /**
                 * Clearing highlight before drawableStateChanged lets the view refresh its
                 * drawable state without it.
                 */
                scrollTarget2.highlight = null;
                scrollTarget2.drawableStateChanged();
                return;
            case 8:
                AnimatedIndicator animatedIndicator = (AnimatedIndicator) this.target;
                ValueAnimator valueAnimator = animatedIndicator.animator;
                int i2 = animatedIndicator.state;
                /**
                 * In state 1 the running animator is cancelled first. State 2 goes straight to the
                 * fade-out, and any other state does nothing.
                 */
                if (i2 == 1) {
                    valueAnimator.cancel();
                } else if (i2 != 2) {
                    return;
                }
                animatedIndicator.state = 3;
                /**
                 * The animation runs from the current animated value down to 0 over 500 ms. For
                 * example, 0.7 fades to 0 in half a second.
                 */
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 9:
                ContentHolder contentHolder = (ContentHolder) this.target;
                if (contentHolder.overlayHolder != null) {
                    contentHolder.getContent().getClass();
                    return;
                }
                return;
            case 10:
                ((androidx.fragment.app.c) this.target).A(true);
                return;
            case 11:
                drainPendingState();
                return;
            case 12:
                /**
                 * Exceptions from the task are logged rather than propagated to the executing
                 * thread. Errors are not caught.
                 */
                try {
                    ((Runnable) this.target).run();
                    return;
                } catch (Exception e) {
                    InternalLog.error("Executor", "Background execution failure.", e);
                    return;
                }
            case 13:
                SearchView$SearchAutoComplete searchAutoComplete = (SearchView$SearchAutoComplete) this.target;
                if (searchAutoComplete.l) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.l = false;
                    return;
                }
                return;
            case 14:
                ((StaggeredGridLayoutManager) this.target).E0();
                return;
            case 15:
                View view = ((TextInputLayout) this.target).i_2.m;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 16:
                ActionMenuView actionMenuView = ((Toolbar) this.target).g;
                /**
                 * The overflow menu opens only when both the menu view and its presenter are
                 * non-null.
                 */
                if (actionMenuView != null) {
                    OverflowPresenter overflowPresenter = actionMenuView.z;
                    if (overflowPresenter == null) {
                        return;
                    }
                    overflowPresenter.openOverflowMenu();
                    return;
                }
                return;
            case 17:
                ((ClientHolder) this.target).connect();
                return;
            case 18:
                ApiClient apiClient = ((ClientHolder) ((SearchCallback) this.target).owner).client;
                /**
                 * The disconnect reason is the client's class name followed by " disconnecting
                 * because it was signed out.".
                 */
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 19:
                ((ConnectionHolder) this.target).callbacks.onFailed(new ConnectionResult(4, null, null));
                return;
            case 20:
                throw null;
            case 21:
                zzb zzbVar = (zzb) this.target;
                Thread.currentThread();
                zzbVar.zza();
                return;
            case 22:
                ((PendingTask) this.target).execute();
                return;
            case 23:
                zzac zzacVar = (zzac) this.target;
                if (zzacVar.m) {
                    zzacVar.h.finish();
                    return;
                }
                return;
            case 24:
                ((ServiceHolder) this.target).client.zza();
                return;
            case 25:
                ((CounterHolder) this.target).count--;
                return;
            case 26:
                FrameVsyncCallback vsyncCallback = (FrameVsyncCallback) this.target;
                /**
                 * Posts the same callback back to its choreographer, so it runs again on the next
                 * vsync.
                 */
                vsyncCallback.choreographer.postVsyncCallback(vsyncCallback);
                return;
            case 27:
                AdHandler adHandler = (AdHandler) this.target;
                AdResponse adResponse = AdResponseConstants.EMPTY;
                /**
                 * Reports through the handler with the shared empty response.
                 */
                adHandler.report(24, 3, adResponse);
                adResponse.getClass();
                return;
            case 28:
                /**
                 * Fails the web view holder with a TimeoutError of code 4 and the message "Web
                 * view timed out.".
                 */
                TimeoutError timeoutError2 = new TimeoutError(4, "Web view timed out.");
                ((WebViewHolder) this.target).fail(timeoutError2);
                return;
            default:
                ReleaseGuard releaseGuard = (ReleaseGuard) this.target;
                /**
                 * The released flag acts as an in-progress marker set under the lock. A run that
                 * finds it set returns at once, so overlapping runs release only once.
                 */
                synchronized (releaseGuard.lock) {
                    if (releaseGuard.released) {
                        return;
                    }
                    releaseGuard.released = true;
                }
                /**
                 * A failure in release() is reported with code 2023 and -1 instead of being
                 * thrown.
                 */
                try {
                    releaseGuard.release();
                } catch (Exception e2) {
                    ((ReleaseGuard) this.target).logger.report(2023, -1L, e2);
                }
                ReleaseGuard releaseGuard2 = (ReleaseGuard) this.target;
                /**
                 * The flag is cleared again after release, so a later run can release once more.
                 */
                synchronized (releaseGuard2.lock) {
                    releaseGuard2.released = false;
                }
                return;

// --- constructors of TaskRunnable (kinds 27 and 20)
    public TaskRunnable(AdHandler adHandler, RequestCallback requestCallback) {
        // Only the ad handler is kept as the target, since kind 27 in run() reads nothing else.
        this.kind = 27;
        this.target = adHandler;
    }

    public TaskRunnable(PendingQueue pendingQueue, QueuedItem queuedItem) {
        // Only the queued item is kept as the target for kind 20.
        this.kind = 20;
        this.target = queuedItem;
    }
