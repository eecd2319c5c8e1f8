// Library-serving parts split off unnamed.ActionRunnable (ActionRunnable.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the (ListenerHolder, ActionTag) constructor and the run() kinds 0 (ActivityRecreator), 1 (spring
// animation / progress indicator), 4 (Carousel), 5-8 (listener holders), 9 (Material dropdown), 11 (EmojiCompat
// font loader), 12 (fragment), 20 (MaterialButton), 21 (ProcessLifecycleOwner), 22 (SideSheet), 23 (key/value
// file writer for DispatchAdapter kind 10), 24 (showSoftInput), 25 (SwipeRefreshLayout), 26 (tracer tags),
// 27 (TextInputLayout).
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

// --- constructor of ActionRunnable (kind 8)
    public ActionRunnable(ListenerHolder listenerHolder, ActionTag actionTag) {
        // Sets kind 8, so run() takes the branch that notifies the listener holder with null. The
        // ActionTag argument is not stored anywhere.
        this.kind = 8;
        this.payload = listenerHolder;
    }

// --- ActionRunnable.run(): switch (k) {
            case 0: {
                // Kind 0 recreates an activity. On P and above, or when the reflective handles in
                // ActivityRecreator are missing, it calls plain recreate(). Otherwise it works
                // through the activity's token and thread, with a lifecycle callback registered
                // around the relaunch.
                Activity activity = (Activity) p;
                // A finishing activity is left alone, so nothing is restarted while it is being
                // torn down.
                if (activity.isFinishing())
                    return;
                Handler handler = ActivityRecreator.handler;
                Method method = ActivityRecreator.relaunchMethod;
                int version = Build.VERSION.SDK_INT;
                if (version >= Build.VERSION_CODES.P) {
                    activity.recreate();
                    return;
                } else if ((version == Build.VERSION_CODES.O || version == Build.VERSION_CODES.O_MR1) && method == null) {
                    // O and O_MR1 need the reflected relaunch method for the thread path; when it
                    // is null, plain recreate() is the only route.
                    activity.recreate();
                    return;
                } else if (ActivityRecreator.recordClass == null && ActivityRecreator.threadClass == null) {
                    // When neither reflected class was found, the token and thread fields cannot
                    // be read, so plain recreate() is used.
                    activity.recreate();
                    return;
                } else {
                    try {
                        // Token and thread are read through reflected fields. A null for either
                        // skips the thread path and reaches the plain recreate() at the end of
                        // this branch.
                        Object token = ActivityRecreator.tokenField.get(activity);
                        if (token != null) {
                            Object thread = ActivityRecreator.threadField.get(activity);
                            if (thread != null) {
                                Application app = activity.getApplication();
                                // The callback is registered before the relaunch starts, and Task
                                // 1 carrying it and the token is posted to ActivityRecreator's
                                // handler, so it runs after this method returns.
                                RecreateLifecycleCallback callback = new RecreateLifecycleCallback(activity);
                                app.registerActivityLifecycleCallbacks(callback);
                                Task task1 = new Task(1, callback, token);
                                handler.post(task1);
                                // Only O and O_MR1 invoke the reflected method. Lower versions
                                // that reach this point still end in recreate().
                                boolean canPendingRecreate = version == Build.VERSION_CODES.O || version == Build.VERSION_CODES.O_MR1;
                                try {
                                    if (canPendingRecreate) {
                                        // The arguments must match the reflected method's
                                        // parameters in count and type. A mismatch or failure
                                        // throws, the finally still runs, and the outer catch then
                                        // falls through to plain recreate().
                                        method.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                    return;
                                } finally {
                                    // The finally posts Action 2, built from the application and
                                    // the callback, in every outcome of the inner try, including a
                                    // throw from invoke.
                                    Action action2 = new Action(2, app, callback);
                                    handler.post(action2);
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    // Reached when the token or thread is null, or when any reflective step
                    // throws.
                    activity.recreate();
                    return;
                }
            }
            /**
             * Kind 1 runs one animation frame for every spring motion in the scheduler. It
             * advances each one, ends those that have settled, compacts the list, and posts the
             * next frame callback while any motions remain.
             */
            case 1: {
                // The payload's dispatcher handler is the FrameScheduler whose callbacks and
                // delayed start times this frame processes.
                FrameScheduler scheduler = (FrameScheduler) ((FrameScheduler) p).dispatcher.handler;
                // There are two clock reads: frameTime stamps each motion's lastFrameTime, and now
                // decides whether a delayed start has come due.
                long frameTime = SystemClock.uptimeMillis();
                ArrayList callbacks = scheduler.callbacks;
                long now = SystemClock.uptimeMillis();
                // Slots can be null because ended motions are nulled rather than removed. Nulls
                // are skipped here and removed only after the loop, so indexes stay stable while
                // iterating.
                for (int i = 0; i < callbacks.size(); i++) {
                    SpringMotion motion = (SpringMotion) callbacks.get(i);
                    if (motion == null) {
                        continue;
                    }
                    FrameTimeMap delayedStarts = scheduler.delayedStartTimes;
                    // A motion whose start time is still at or after now waits for a later frame.
                    // Once that time has passed, its entry is removed so it is not checked again.
                    Long startTime = (Long) delayedStarts.get(motion);
                    if (startTime != null) {
                        if (startTime >= now) {
                            continue;
                        }
                        delayedStarts.remove(motion);
                    }
                    long lastFrameTime = motion.lastFrameTime;
                    // A lastFrameTime of 0 means the motion has no earlier frame. It only gets a
                    // timestamp and publishes its current value, with no physics step.
                    if (lastFrameTime == 0L) {
                        motion.lastFrameTime = frameTime;
                        motion.setValue(motion.value);
                        continue;
                    }
                    motion.lastFrameTime = frameTime;
                    float durationScale = SpringMotion.getScheduler().durationScale;
                    // The frame gap is divided by the duration scale. For example, 16 ms at scale
                    // 0.5 becomes a 32 ms step. A scale of zero gives Integer.MAX_VALUE ms, the
                    // largest step possible.
                    long delta = durationScale == 0.0F ? 2147483647L
                            : (long) ((frameTime - lastFrameTime) / durationScale);
                    boolean endRequested = motion.endRequested;
                    float pendingPosition = motion.pendingPosition;
                    boolean ended;
                    // An end request snaps the motion to the spring's final position, first
                    // adopting any pending target, with zero velocity. It then ends this frame.
                    if (endRequested) {
                        // Float.MAX_VALUE marks that no pending target exists. The code resets the
                        // field to it after each use.
                        if (pendingPosition != Float.MAX_VALUE) {
                            motion.spring.finalPosition = pendingPosition;
                            motion.pendingPosition = Float.MAX_VALUE;
                        }
                        motion.value = (float) motion.spring.finalPosition;
                        motion.velocity = 0.0F;
                        motion.endRequested = false;
                        ended = true;
                    } else {
                        SpringModel spring = motion.spring;
                        float value = motion.value;
                        float velocity = motion.velocity;
                        if (pendingPosition != Float.MAX_VALUE) {
                            // Advance half a frame towards the old target, then switch to the pending one
                            long halfDelta = delta / 2L;
                            // Integer halving loses odd milliseconds. For example, delta 33 gives
                            // two steps of 16 ms, 32 ms in total.
                            MotionState first = spring.update(value, velocity, halfDelta);
                            SpringModel retargeted = motion.spring;
                            retargeted.finalPosition = motion.pendingPosition;
                            motion.pendingPosition = Float.MAX_VALUE;
                            MotionState second = retargeted.update(first.value, first.velocity, halfDelta);
                            motion.value = second.value;
                            motion.velocity = second.velocity;
                        } else {
                            MotionState state = spring.update(value, velocity, delta);
                            motion.value = state.value;
                            motion.velocity = state.velocity;
                        }
                        // The value is clamped to minValue..maxValue before the settle test, so an
                        // overshoot past a bound is judged at that bound.
                        float clamped = motion.value = Math.min(motion.value = Math.max(motion.value, motion.minValue),
                                motion.maxValue);
                        float currentVelocity = motion.velocity;
                        SpringModel force = motion.spring;
                        // The motion ends only when its speed is under velocityThreshold and its
                        // distance to finalPosition is under valueThreshold. It then snaps exactly
                        // to the target with zero velocity.
                        if (!(Math.abs(currentVelocity) < force.velocityThreshold)
                                || !(Math.abs(clamped - (float) force.finalPosition) < force.valueThreshold)) {
                            ended = false;
                        } else {
                            motion.value = (float) motion.spring.finalPosition;
                            motion.velocity = 0.0F;
                            ended = true;
                        }
                    }
                    // Every motion, ended or not, is clamped again and published through setValue.
                    motion.setValue(motion.value = Math.max(motion.value = Math.min(motion.value, motion.maxValue),
                            motion.minValue));
                    if (ended) {
                        ArrayList endListeners = motion.endListeners;
                        // Ending clears running and drops any delayed start. It nulls the callback
                        // slot instead of removing it and sets listDirty, so the list is compacted
                        // after the loop.
                        motion.running = false;
                        FrameScheduler owner = SpringMotion.getScheduler();
                        owner.delayedStartTimes.remove(motion);
                        ArrayList ownerCallbacks = owner.callbacks;
                        int index = ownerCallbacks.indexOf(motion);
                        if (index >= 0) {
                            ownerCallbacks.set(index, null);
                            owner.listDirty = true;
                        }
                        // Resetting lastFrameTime to 0 makes a restarted motion take the
                        // first-frame path again.
                        motion.lastFrameTime = 0L;
                        motion.startValueSet = false;
                        // Each non-null end listener reaches a progress indicator. Hide handling
                        // happens only when its drawable's level is 10000, the top of the Drawable
                        // level range.
                        for (int j = 0; j < endListeners.size(); j++) {
                            if (endListeners.get(j) != null) {
                                ProgressEndListener listener = (ProgressEndListener) endListeners.get(j);
                                ProgressIndicatorView indicator = listener.indicator;
                                if (indicator.getProgressDrawable() != null
                                        && indicator.getProgressDrawable().getLevel() == 10000) {
                                    DelayedHide hide = indicator.hideRunnable;
                                    // An indicator that is not visible just has its pending show
                                    // cancelled. A visible one hides no earlier than minHideDelay
                                    // after it was shown. For example, shown 200 ms ago with a 500
                                    // ms minimum, the hide is posted 300 ms later.
                                    if (indicator.getVisibility() != View.VISIBLE) {
                                        indicator.removeCallbacks(indicator.showRunnable);
                                    } else {
                                        indicator.removeCallbacks(hide);
                                        long elapsed = SystemClock.uptimeMillis() - indicator.showStartTime;
                                        long minDelay = indicator.minHideDelay;
                                        if (elapsed >= minDelay) {
                                            hide.run();
                                        } else {
                                            indicator.postDelayed(hide, minDelay - elapsed);
                                        }
                                    }
                                }
                            }
                        }
                        // Null listeners are removed back to front, so removals do not shift
                        // indexes that are yet to be visited.
                        for (int j = endListeners.size() - 1; j >= 0; j--) {
                            if (endListeners.get(j) == null) {
                                endListeners.remove(j);
                            }
                        }
                    }
                }
                // Compaction runs once per frame, only when some motion ended. It walks backwards
                // for the same reason as the listener cleanup.
                if (scheduler.listDirty) {
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    // When no motions remain on API 33 and above, the duration-scale listener is
                    // unregistered and its holder cleared.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ScaleListenerHolder holder = scheduler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((ScaleChangeListener) holder.listener);
                        holder.listener = null;
                    }
                    scheduler.listDirty = false;
                }
                // The next frame callback is posted only while motions remain. With an empty list,
                // no further frame is requested here.
                if (callbacks.size() > 0) {
                    DispatchAdapter frameSource = scheduler.frameSource;
                    ActionRunnable frameRunnable = scheduler.frameRunnable;
                    ((Choreographer) frameSource.primary).postFrameCallback(new FrameCallbackAdapter(frameRunnable));
                }
                return;
            }

// --- ActionRunnable.run(): switch (k) {
            case 4: {
                // Kind 4 calls p0() on the carousel layout manager.
                CarouselLayoutManager layoutManager = (CarouselLayoutManager) p;
                layoutManager.p0();
                return;
            }
            case 5: {
                // Kind 5 sets the holder's flag to true.
                FlagHolder flagHolder = (FlagHolder) p;
                flagHolder.setFlag(true);
                return;
            }
            case 6: {
                RunnableHolder runnableHolder = (RunnableHolder) p;
                // Kind 6 runs the pending runnable at most once. The field is cleared after run()
                // returns, so a throwing runnable stays pending.
                Runnable r = runnableHolder.pending;
                if (r != null) {
                    r.run();
                    runnableHolder.pending = null;
                }
                return;
            }
            case 7: {
                Releaser releaser = (Releaser) p;
                // Kind 7 hands the releaser to Releaser.release.
                Releaser.release(releaser);
                return;
            }
            case 8: {
                ListenerHolder listenerHolder = (ListenerHolder) p;
                // Kind 8, the kind the constructor above builds, notifies the holder's listener
                // with a null argument.
                listenerHolder.notifyListener(null);
                return;
            }
            case 9: {
                ZoomController zoomController = (ZoomController) p;
                // Kind 9 reads the popup's showing state and passes it to updateVisibility before
                // storing it. During that call, popupVisible still holds the previous value.
                boolean visible = zoomController.popup.isPopupShowing();
                zoomController.updateVisibility(visible);
                zoomController.popupVisible = visible;
                return;
            }

// --- ActionRunnable.run(): switch (k) {
            case 11: {
                // Kind 11 loads emoji font metadata. If no callback is registered, it returns
                // before fetching anything. The check is made under the loader's lock.
                FontRequestLoader fontRequestLoader = (FontRequestLoader) p;
                synchronized (fontRequestLoader.lock) {
                    if (fontRequestLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontFetchResult result2 = fontRequestLoader.fetch();
                    int resultCode = result2.status;
                    if (resultCode == 2) {
                        synchronized (fontRequestLoader.lock) {
                        }
                    }

                    // Only status 0 continues. Any other status throws, and the catch below routes
                    // it to onFailed.
                    if (resultCode != 0)
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    MetadataHolder metadataHolder;
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    try {
                        Context context = fontRequestLoader.context;
                        FontFetchResult[] fonts = {result2};
                        Typeface typeface;
                        FileFinder.beginTraceSection("TypefaceCompat.createFromFontInfo");
                        try {
                            TypefaceCompatImpl impl = TypefaceCompatHolder.impl;
                            typeface = impl.createFromFontInfo(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }

                        // Both the mapped font file and the typeface are needed. A null for either
                        // ends the load as a failure.
                        MappedByteBuffer byteBuffer = FontFileMapper.mapFile(fontRequestLoader.context, result2.uri);
                        if (byteBuffer == null || typeface == null)
                            throw new RuntimeException("Unable to open file.");
                        Trace.beginSection("EmojiCompat.MetadataRepo.create");
                        try {
                            metadataHolder = new MetadataHolder(typeface, FileFinder.readMetadata(byteBuffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock, because it may have changed
                    // during the unlocked fetch. finish() follows on both the success and the
                    // failure path.
                    synchronized (fontRequestLoader.lock) {
                        LoadCallback callback2 = fontRequestLoader.callback;
                        if (callback2 != null)
                            callback2.onLoaded(metadataHolder);
                    }
                    fontRequestLoader.finish();
                } catch (Throwable t) {
                    // Every Throwable from the fetch and build steps, including a non-zero status,
                    // reaches onFailed when a callback is still set.
                    synchronized (fontRequestLoader.lock) {
                        LoadCallback callback = fontRequestLoader.callback;
                        if (callback != null)
                            callback.onFailed(t);
                    }
                    fontRequestLoader.finish();
                }
                return;
            }
            case 12: {
                // Kind 12 calls FragmentCallbacks.dispatch() once when the controller's collection
                // n is non-empty. Only the first element is stepped over.
                androidx.fragment.app.c fragmentController = (androidx.fragment.app.c) p;
                Iterator it = fragmentController.n.iterator();
                if (it.hasNext()) {
                    it.next();
                    FragmentCallbacks.dispatch();
                }
                return;
            }

// --- ActionRunnable.run(): switch (k) {
            case 20: {
                MaterialButton materialButton = (MaterialButton) p;
                // Kind 20 passes the button to MaterialButton.a.
                MaterialButton.a(materialButton);
                return;
            }
            case 21: {
                // Kind 21 sends ON_PAUSE when visibleCount is 0. It sends ON_STOP only when
                // activeCount is 0 and paused is already set, here or earlier, so the stop event
                // always follows a pause.
                LifecycleHolder lifecycleHolder1 = (LifecycleHolder) p;
                DispatcherState dispatcher = lifecycleHolder1.registry;
                if (lifecycleHolder1.visibleCount == 0) {
                    lifecycleHolder1.paused = true;
                    PostRequest onPause = PostRequest.ON_PAUSE;
                    dispatcher.handleLifecycleEvent(onPause);
                }
                if (lifecycleHolder1.activeCount == 0 && lifecycleHolder1.paused) {
                    PostRequest onStop = PostRequest.ON_STOP;
                    dispatcher.handleLifecycleEvent(onStop);
                    lifecycleHolder1.stopped = true;
                }
                return;
            }
            case 22: {
                // Kind 22 resets the side sheet's field s from 2 to 0. Any other value is left
                // untouched.
                BehaviorHolder behaviorHolder = (BehaviorHolder) p;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behaviorHolder.behavior;
                int sheetState = sideSheetBehavior.s;
                if (sheetState == 2) {
                    int currentState = sideSheetBehavior.s;
                    if (currentState != 0)
                        sideSheetBehavior.s = 0;
                }
                return;
            }
            case 23: {
                // Kind 23 snapshots the stored map as a copy and writes it to the host view's
                // file. Any failure while loading, copying or opening the file returns before
                // anything is written.
                DispatchAdapter dispatchAdapter = (DispatchAdapter) p;
                Map map;
                DataOutputStream dos;
                try {
                    AtomicStoreHolder cache = (AtomicStoreHolder) dispatchAdapter.secondary;
                    AtomicReference ref = (AtomicReference) cache.load();
                    Object obj = ref.get();
                    map = MapUtils.copy((Map) obj);
                    HostView hostView = (HostView) dispatchAdapter.primary;
                    File f = (File) hostView.getFile();
                    dos = new DataOutputStream(
                            new BufferedOutputStream(new FileOutputStream(f)));
                } catch (Exception ignored) {
                    return;
                }
                try {
                    // Format version, entry count, then per entry: key, type tag, value
                    int formatVersion = 1;
                    // For example, a map holding only "a" = true is written as int 1, int 1, UTF
                    // "a", int 2, boolean true.
                    dos.writeInt(formatVersion);
                    int entryCount = map.size();
                    dos.writeInt(entryCount);
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Object obj2 = it.next();
                        Map.Entry entry = (Map.Entry) obj2;
                        Object key = entry.getKey();
                        String keyStr = (String) key;
                        dos.writeUTF(keyStr);
                        Object value = entry.getValue();
                        // Each value's type tag precedes the value: 1 String, 2 Boolean, 3
                        // Integer, 4 Long, 5 Float, 6 Double. The Integer case reads the value
                        // first, but still writes the tag first.
                        if (value instanceof Boolean) {
                            dos.writeInt(2);
                            boolean boolValue = ((Boolean) value).booleanValue();
                            dos.writeBoolean(boolValue);
                        } else if (value instanceof Integer) {
                            int intValue = ((Number) value).intValue();
                            dos.writeInt(3);
                            dos.writeInt(intValue);
                        } else if (value instanceof Long) {
                            long longValue = ((Number) value).longValue();
                            dos.writeInt(4);
                            dos.writeLong(longValue);
                        } else if (value instanceof Float) {
                            float floatValue = ((Number) value).floatValue();
                            dos.writeInt(5);
                            dos.writeFloat(floatValue);
                        } else if (value instanceof Double) {
                            double doubleValue = ((Number) value).doubleValue();
                            dos.writeInt(6);
                            dos.writeDouble(doubleValue);
                        } else {
                            if (value instanceof String) {
                                dos.writeInt(1);
                                String strVal = (String) value;
                                dos.writeUTF(strVal);
                            } else {
                                // Any other value type aborts the loop with
                                // IllegalArgumentException, which is handled by the catch below.
                                StringBuilder sb = new StringBuilder("Write unknown type of value ");
                                sb.append(value);
                                String str = sb.toString();
                                IllegalArgumentException iae = new IllegalArgumentException(str);
                                throw iae;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    try {
                        // On a write failure, the stream is closed with the failure attached and
                        // then rethrown. An Exception is swallowed and ends the branch, while an
                        // Error escapes the inner catch.
                        StreamUtils.closeWithSuppressed(dos, throwable);
                        throw throwable;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                try {
                    // On success, closing the buffered stream flushes the written bytes to the
                    // file. A close error is ignored.
                    dos.close();
                } catch (Exception ignored) {
                }
                return;
            }
            case 24: {
                // Kind 24 asks the input method manager to show the soft keyboard for the view,
                // with no flags.
                View view = (View) p;
                Context context = view.getContext();
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                int flags = 0;
                imm.showSoftInput(view, flags);
                return;
            }
            case 25: {
                SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) p;
                int[] layoutAttrs = SwipeRefreshLayout.Q;
                // Kind 25 calls l() on the swipe refresh layout.
                swipeLayout.l();
                return;
            }
            case 26: {
                TraceWriter writer = (TraceWriter) p;
                // Kind 26 sets the writer's state to 2 before writing, so the state changes even
                // if the write below fails.
                writer.setState(2);
                try {
                    Context context2 = writer.context;
                    String processName = FloatProperty.currentProcessName(context2);
                    String dirName;
                    // The main process uses "tracer". Any other process gets its name with ':'
                    // turned into '-' and Uri-encoded. For example, "app:sync" gives
                    // "tracer-app-sync".
                    if (processName.equals(context2.getPackageName())) {
                        dirName = "tracer";
                    } else {
                        String suffix = processName.replace(':', '-');
                        dirName = "tracer-" + Uri.encode(suffix);
                    }
                    File tracer = new File(context2.getCacheDir(), dirName);
                    // The tracer folder under the cache directory is handled first, then the
                    // writer's lines go into its "tags" file. Any exception from these steps is
                    // ignored.
                    ActiveCheck.ensureDirectory(tracer);
                    File tags = FileUtil.child(tracer, "tags");
                    ProgressHelper.writeLines(tags, writer.getLines());
                } catch (Exception ignored) {
                }
                return;
            }
            case 27: {
                TextInputLayout layout = (TextInputLayout) p;
                // Kind 27 requests a new layout pass on the text input layout's field k.
                layout.k.requestLayout();
                return;
            }

// --- kind 28 and the default branch: nothing in the app builds them (moved out of the built ActionRunnable) ---
            case 28: {
                // Kind 28 passes the task to Scheduler.schedule.
                TaskRunnable2 task2 = (TaskRunnable2) p;
                Scheduler.schedule(task2);
                return;
            }
            default: {
                // The click handler is wrapped in a SearchHistoryClickAction of kind 12 and
                // dispatched through the handler's own event dispatcher.
                ClickHandler clickHandler = (ClickHandler) p;
                Runnable clickR = new SearchHistoryClickAction(12, clickHandler);
                EventDispatcher ed = (EventDispatcher) clickHandler.dispatcher;
                ed.dispatch(clickR);
            }

// --- kind 13: nothing in the app builds a CoverHolder (moved out of the built ActionRunnable) ---
            case 13: {
                // Kind 13 posts a CoverStateRunnable before and after decoding the cover, and
                // decodes the bitmap on the current thread. The bitmap is posted as a
                // TaskRunnable2 of kind 14 only when decoding succeeded, while the second state
                // post happens either way.
                CoverHolder coverHolder = (CoverHolder) p;
                AppExecutor appExecutor = (AppExecutor) coverHolder.executor;
                appExecutor.post(new CoverStateRunnable(coverHolder));
                Context ctx = App.instance.getApplicationContext();
                Resources res = ctx.getResources();
                Bitmap bmp = FileFinder.decodeSampledBitmap(res, coverHolder.resId,
                        coverHolder.width, coverHolder.height);
                if (bmp != null) {
                    TaskRunnable2 task2 = new TaskRunnable2(14, coverHolder, bmp);
                    appExecutor.post(task2);
                }
                CoverStateRunnable coverStateRunnable = new CoverStateRunnable(coverHolder);
                appExecutor.post(coverStateRunnable);
                return;
            }
