// Library-serving parts split off unnamed.SearchCallback (SearchCallback.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the static fields, the library constructors (kinds 0, 1, 2, 7, 10, 12, 20, 21) and every library method
// (ContentInfoCompat, FontsProvider client, GMA signals/paid-v2 prefs/accept, RecyclerView AdapterHelper callbacks,
// ActionMenuView callbacks, future callbacks, datatransport TransportFactory, service factories).
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.app.Application;
import android.content.ClipData;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.MotionEvent;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcbk;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

// --- original class declaration (the app part keeps only CallbackHost, the one interface tied to no library method)
public class SearchCallback implements ActionModeCallback, ClipProvider, FlagsProvider, ContentInfoProvider, SourceProvider, MenuBridge, ErrorListener, CallbackHost, ResultHandler, TimedSink, FileSupplier, ResultCallback3, SuccessRunnable, Completable {

// --- static fields of SearchCallback
    public static SearchCallback instance;
    public static SearchCallback sharedInstance;
    public static final Object LOCK = new Object();
    public static final EmptyHandlerSpec EMPTY_SPEC = new EmptyHandlerSpec(10, (byte) 0);

// --- constructors of SearchCallback (kinds 2, 0, 1, 10, 21, 7), getInstance and ignoreError
    public SearchCallback() {
        this.kind = 2;
        int token = SchemaSupport.token;
        HandlerSpec[] specs = {FieldDefs.HANDLER, EMPTY_SPEC};
        this.target = new CompositeHandlerSpec(16, specs);
    }

    public SearchCallback(Context context) {
        this.kind = 0;
        if (PaidPreferences.instance == null) {
            PaidPreferences.instance = new PaidPreferences(context);
        }
        this.target = PaidPreferences.instance;
    }

    public SearchCallback(Context context, SignalEnvironment environment, ConfigOptions options) {
        this.kind = 1;
        context.getClass();
        environment.getClass();
        SignalBuilder builder = new SignalBuilder(environment, context, options);
        this.target = (SignalBundle) ((LazyProvider) builder.provider).get();
    }

    public static final SearchCallback getInstance(Context context) {
        synchronized (SearchCallback.class) {
            if (instance == null) {
                instance = new SearchCallback(context);
            }
            return instance;
        }
    }

    private final void ignoreError(Throwable th) {
    }

    public SearchCallback(Context context, Uri request) {
        this.kind = 10;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(request);
    }

    public SearchCallback(Context context, Executor executor) {
        this.kind = 21;
        this.target = ProgressHelper.submitCallable(new ContextCallable(0, context), executor);
    }

    public SearchCallback(ContentInfo contentInfo) {
        this.kind = 7;
        if (contentInfo == null) {
            throw null;
        }
        this.target = contentInfo;
    }

// --- constructors of SearchCallback (kinds 12, 20)
    public SearchCallback(ResultHolder holder) {
        this.kind = 12;
        this.target = (PendingResult) holder.result;
    }

    public SearchCallback(Cache cache, File file) {
        this.kind = 20;
        this.target = file;
    }

// --- members of SearchCallback
    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public File getFile() {
        return (File) this.target;
    }

    @Override
    public void record(long tag, EventKeeper keeper) {
        EventSource eventSource = (EventSource) this.target;
        JsonUtils.write(tag, keeper, eventSource.sink);
    }

    @Override
    public void close() {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient != null) {
            if (contentProviderClient instanceof AutoCloseable) {
                try {
                    ((AutoCloseable) contentProviderClient).close();
                } catch (Exception e) {
                    throw sneakyThrow(e);
                }
            } else if (contentProviderClient instanceof ExecutorService) {
                ExecutorUtil.shutdownExecutor((ExecutorService) contentProviderClient);
            } else {
                contentProviderClient.release();
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] signals) {
        ContentProviderClient contentProviderClient = (ContentProviderClient) this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            return contentProviderClient.query(uri, projection, "query = ?", signals, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void onOffsetChanged(int position, float positionOffset) {
    }

    @Override
    public void onIndexChanged(int viewAdapterDataPosition) {
    }

    @Override
    public void onIndexRemoved(int viewAdapterDataPosition) {
    }

    @Override
    public void handleResult(Object result) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 25:
                ((AtomicInteger) ((CounterHolder) target).counter).set(1);
                break;
            default:
                SearchTask searchTask = (SearchTask) target;
                ArrayList results = searchTask.index.search(searchTask.query, searchTask.options, false, "", (String) result, searchTask.options.limit, null, null);
                int resultCode = true == zzt.zzh().k(searchTask.context) ? 2 : 1;
                searchTask.listener.onResult(resultCode, results);
        }
    }

    @Override
    public void onError(Throwable e) {
        switch (kind) {
            case 25:
                ((AtomicInteger) ((CounterHolder) this.target).counter).set(-1);
                return;
            default:
                return;
        }
    }

    public boolean isPublisherOptionEnabled() {
        synchronized (SearchCallback.class) {
            return ((SharedPreferences) ((PaidPreferences) this.target).preferences).getBoolean("paidv2_publisher_option", true);
        }
    }

    public void setPublisherOption(boolean value) {
        PaidPreferences paidPreferences = (PaidPreferences) this.target;
        synchronized (SearchCallback.class) {
            paidPreferences.putBoolean("paidv2_publisher_option", value);
            if (!value) {
                paidPreferences.remove("paidv2_creation_time");
                paidPreferences.remove("paidv2_id");
                paidPreferences.remove("vendor_scoped_gpid_v2_id");
                paidPreferences.remove("vendor_scoped_gpid_v2_creation_time");
            }
        }
    }

    public boolean isUserOptionEnabled() {
        synchronized (SearchCallback.class) {
            return ((SharedPreferences) ((PaidPreferences) this.target).preferences).getBoolean("paidv2_user_option", true);
        }
    }

    public String fetchSignal(Context context) {
        SignalBundle bundle = (SignalBundle) this.target;
        SignalTracker tracker = bundle.tracker;
        MetricsReporter reporter = bundle.metrics;
        long instant = bundle.timestamp;
        boolean useFallback = bundle.cacheEnabled && (System.currentTimeMillis() - instant) <= bundle.cacheTtl;
        MetricsSession session = reporter.startSession(3);
        try {
            session.start();
            SignalSource source = bundle.source;
            SuccessFuture future;
            synchronized (source) {
                future = source.pending;
                if (future == null) {
                    throw null;
                }
            }
            return (String) ProgressHelper.onSuccessFuture(future, new SignalFunction(14, bundle, context), DirectExecutor.INSTANCE)
                    .get(useFallback ? bundle.cachedTimeoutMs : bundle.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            if (useFallback) {
                return ((FallbackSignal) bundle.fallbackProvider.get()).resolve(instant);
            }
            reporter.reportCode(56);
            return Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            session.fail(cause != null ? cause : e);
            return Integer.toString(3);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            session.fail(e);
            return "";
        } catch (Throwable e) {
            session.fail(e);
            throw e;
        } finally {
            session.finish();
            tracker.flush();
        }
    }

    public String fetchSignalForView(Context context, String query, View view) {
        SignalBundle bundle = (SignalBundle) this.target;
        SignalTracker tracker = bundle.tracker;
        MetricsReporter metricsReporter = bundle.metrics;
        MetricsSession startSession = metricsReporter.startSession(5);
        try {
            startSession.start();
            SignalSource signalSource = bundle.source;
            SuccessFuture future;
            synchronized (signalSource) {
                future = signalSource.pending;
                if (future == null) {
                    throw null;
                }
            }
            return (String) ProgressHelper.onSuccessFuture(future, new QueryAnalyticsFunction(bundle, context, query, view, 8), DirectExecutor.INSTANCE)
                    .get(bundle.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException unused) {
            metricsReporter.reportCode(58);
            return Integer.toString(17);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            startSession.fail(cause != null ? cause : e);
            return Integer.toString(3);
        } catch (InterruptedException e2) {
            Thread.currentThread().interrupt();
            startSession.fail(e2);
            return "";
        } catch (Throwable th) {
            startSession.fail(th);
            throw th;
        } finally {
            startSession.finish();
            tracker.flush();
        }
    }

// --- members of SearchCallback
    public void forwardTouch(MotionEvent motionEvent) {
        TouchRouter touchRouter = ((SignalBundle) this.target).touchRouter;
        TouchHandler touchHandler = (TouchHandler) touchRouter.touchRef.get();
        if (touchHandler == null) {
            touchRouter.reporter.reportCode(54);
            return;
        }
        touchHandler.onTouch(motionEvent);
    }

    public void dispatchUpdate(PendingUpdate update) {
        RecyclerView view = (RecyclerView) this.target;
        int type = update.type;
        if (type == 1) {
            view.t.Y(update.start, update.count);
        } else if (type == 2) {
            view.t.b0(update.start, update.count);
        } else if (type == 4) {
            view.t.c0(update.start, update.count);
        } else if (type == 8) {
            view.t.a0(update.start, update.count);
        }
    }

    public ViewKey findViewHolder(int position) {
        RecyclerView recyclerView = ((RecyclerView) this.target);
        int childCount = recyclerView.l.getChildCount();
        ViewKey hiddenHolder = null;
        for (int i = 0; i < childCount; i++) {
            ViewKey viewHolder = RecyclerView.M(recyclerView.l.getChildAt(i));
            if (viewHolder != null && !viewHolder.isInvalid() && viewHolder.position == position) {
                if (!((ArrayList) recyclerView.l.hiddenViews).contains(viewHolder.itemView)) {
                    return viewHolder;
                }
                hiddenHolder = viewHolder;
            }
        }
        if (hiddenHolder != null) {
            if (!((ArrayList) recyclerView.l.hiddenViews).contains(hiddenHolder.itemView)) {
                return hiddenHolder;
            }
            if (RecyclerView.J0) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden");
            }
        }
        return null;
    }

    public void markRangeChanged(int i, int i2, Object obj2) {
        RecyclerView recyclerView = ((RecyclerView) this.target);
        int childCount = recyclerView.l.getChildCount();
        int i4 = i2 + i;
        for (int i5 = 0; i5 < childCount; i5++) {
            View view = recyclerView.l.getChildAt(i5);
            ViewKey viewHolder = RecyclerView.M(view);
            if (viewHolder != null && !viewHolder.shouldIgnore()) {
                int pro = viewHolder.position;
                if (pro >= i && pro < i4) {
                    viewHolder.addFlags(2);
                    if (obj2 == null) {
                        viewHolder.addFlags(1024);
                    } else if ((1024 & viewHolder.flags) == 0) {
                        if (viewHolder.payloads == null) {
                            ArrayList arrayList = new ArrayList();
                            viewHolder.payloads = arrayList;
                            viewHolder.unmodifiablePayloads = Collections.unmodifiableList(arrayList);
                        }
                        viewHolder.payloads.add(obj2);
                    }
                    ((ViewLayoutParamsBase) view.getLayoutParams()).dirty = true;
                }
            }
        }
        ViewCache cache = recyclerView.i_2;
        ArrayList cachedViews = (ArrayList) cache.cachedViews;
        for (int size = cachedViews.size() - 1; size >= 0; size--) {
            ViewKey viewKey = (ViewKey) cachedViews.get(size);
            if (viewKey != null) {
                int intValue = viewKey.position;
                if (intValue >= i && intValue < i4) {
                    viewKey.addFlags(2);
                    cache.recycleCachedViewAt(size);
                }
            }
        }
        recyclerView.r0 = true;
    }

    public void offsetForInsert(int i, int i2) {
        RecyclerView recyclerView = ((RecyclerView) this.target);
        int j = recyclerView.l.getChildCount();
        for (int i4 = 0; i4 < j; i4++) {
            ViewKey viewHolder = RecyclerView.M(recyclerView.l.getChildAt(i4));
            if (viewHolder != null && !viewHolder.shouldIgnore() && viewHolder.position >= i) {
                if (RecyclerView.J0) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert attached child " + i4 + " holder " + viewHolder + " now at position " + (viewHolder.position + i2));
                }
                viewHolder.offsetPosition(i2, false);
                recyclerView.n0.structureChanged = true;
            }
        }
        ArrayList arrayList = (ArrayList) recyclerView.i_2.cachedViews;
        int size = arrayList.size();
        for (int i6 = 0; i6 < size; i6++) {
            ViewKey snapProxy = (ViewKey) arrayList.get(i6);
            if (snapProxy != null && snapProxy.position >= i) {
                if (RecyclerView.J0) {
                    Log.d("RecyclerView", "offsetPositionRecordsForInsert cached " + i6 + " holder " + snapProxy + " now at position " + (snapProxy.position + i2));
                }
                snapProxy.offsetPosition(i2, false);
            }
        }
        recyclerView.requestLayout();
        recyclerView.q0 = true;
    }

    public void offsetForMove(int i, int i2) {
        int i3;
        int i4;
        int offset;
        RecyclerView recyclerView = ((RecyclerView) this.target);
        int j = recyclerView.l.getChildCount();
        if (i < i2) {
            i3 = i;
            i4 = i2;
            offset = -1;
        } else {
            i3 = i2;
            i4 = i;
            offset = 1;
        }
        for (int i5 = 0; i5 < j; i5++) {
            ViewKey viewHolder = RecyclerView.M(recyclerView.l.getChildAt(i5));
            if (viewHolder != null) {
                int i6 = viewHolder.position;
                if (i6 >= i3 && i6 <= i4) {
                    if (RecyclerView.J0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove attached child " + i5 + " holder " + viewHolder);
                    }
                    if (viewHolder.position == i) {
                        viewHolder.offsetPosition(i2 - i, false);
                    } else {
                        viewHolder.offsetPosition(offset, false);
                    }
                    recyclerView.n0.structureChanged = true;
                }
            }
        }
        ArrayList arrayList = (ArrayList) recyclerView.i_2.cachedViews;
        if (i < i2) {
            i3 = i;
            i4 = i2;
            offset = -1;
        } else {
            i3 = i2;
            i4 = i;
            offset = 1;
        }
        int size = arrayList.size();
        for (int i8 = 0; i8 < size; i8++) {
            ViewKey cachedHolder = (ViewKey) arrayList.get(i8);
            if (cachedHolder != null) {
                int i5 = cachedHolder.position;
                if (i5 >= i3 && i5 <= i4) {
                    if (i5 == i) {
                        cachedHolder.offsetPosition(i2 - i, false);
                    } else {
                        cachedHolder.offsetPosition(offset, false);
                    }
                    if (RecyclerView.J0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove cached child " + i8 + " holder " + cachedHolder);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.q0 = true;
    }

    @Override
    public void onDestroyActionMode(MenuModel menu) {
        DiffInput diffInput = ((ActionMenuView) this.target).A;
        if (diffInput != null) {
            diffInput.closeMenu(menu);
        }
    }

    @Override
    public boolean onActionItemClicked(MenuModel menu, MenuItem menuItem) {
        MenuBridge menuBridge = ((ActionMenuView) this.target).F;
        if (menuBridge != null) {
            CopyOnWriteArrayList<ActionItem> cow = (CopyOnWriteArrayList<ActionItem>) ((Toolbar) ((SearchCallback) menuBridge).target).M.i_2;
            for (ActionItem action : cow) {
                if (action.action.isVisible())
                    return true;
            }
        }
        return false;
    }

    @Override
    public Object create() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 19:
                Application application = (Application) ((ApplicationHolder) target).application;
                return new ApplicationWrapper(application);
            default:
                ServiceHandle handle = ServiceRegistry.DEFAULT;
                Checks.checkNotNull(handle);
                return new ServiceClient((ClientConfig) target, handle);
        }
    }

    @Override
    public Object get() {
        ContextSupplier bridge = (ContextSupplier) this.target;
        Context context = (Context) bridge.get();
        Integer startModeFlags = TransportFactory.DEFAULT_ID;
        return new TransportFactory(context, "com.google.android.datatransport.events", startModeFlags);
    }

// --- members of SearchCallback
    public void ensureInitialized() {
        SignalSource signalSource = ((SignalBundle) this.target).source;
        synchronized (signalSource) {
            if (signalSource.pending != null) {
                return;
            }
            Set signalsSupplier = (Set) signalSource.signalsSupplier.get();
            ArrayList arrayList = new ArrayList(signalsSupplier.size());
            for (SignalItem signalStore : (Set<SignalItem>) signalsSupplier) {
                arrayList.add(signalStore.getValue());
            }
            MetricsReporter metrics = (MetricsReporter) signalSource.metricsSupplier.get();
            SignalBatch batch = new SignalBatch(EmptyImmutable.copyOf(arrayList), true);
            ExecutorService executorService = signalSource.executor;
            SuccessFuture future = ProgressHelper.mapFuture(batch, FutureFunctions.DEFAULT_FUNCTION, executorService);
            metrics.record(2, future);
            signalSource.pending = future;
            for (SignalItem s : (Set<SignalItem>) signalSource.signalsFactory.get()) {
                s.getValue();
            }
            if (signalSource.pending != null) {
                return;
            }
            throw null;
        }
    }

// --- members of SearchCallback
    @Override
    public String toString() {
        switch (kind) {
            case 7:
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void accept(Object result) {
        int kind = this.kind;
        Object data = this.target;
        switch (kind) {
            case 23:
                AdState adState = (AdState) data;
                AdEvent adEvent = (AdEvent) result;
                if (adState == null) {
                    throw null;
                }
                AdCallback adCallback = adEvent.callback;
                if (adCallback != null && !adCallback.isComplete()) {
                    return;
                }
                adState.state = 1;
                return;
            case 24:
                ((ErrorSink) data).deliver((AdResult) result);
                return;
            case 27:
                ((AdsRequest) result).onFailure((zze) data);
                return;
            default:
                ((AdHandler) result).observe((zzcbk) data);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

// --- onBillingResult (kind 6, now onBillingSetupFinished): after a successful setup, an asynchronous Play Billing
// call inlined from the library's client internals (runAsync, QueryTask, TimeoutTask, callbackHandler,
// serviceExecutor, unavailableResult, logResult). Its listener PurchasesCallback(presenter, 3) is not in the tree and
// nothing in BillingManager reads its result, so the app part ends after refreshPurchases().
            BillingConnection billingClient = presenter.billingClient;
            if (billingClient == null) {
                ObjectUtils.fail("billingClient");
                throw null;
            }
            if (billingClient.isReady()) {
                BillingConnection client = presenter.billingClient;
                if (client == null) {
                    ObjectUtils.fail("billingClient");
                    throw null;
                }
                PurchasesCallback callback = new PurchasesCallback(presenter, 3);
                if (BillingConnection.runAsync(new QueryTask(0, client, callback), 30000L, new TimeoutTask(13, client, callback), client.callbackHandler(), client.serviceExecutor()) == null) {
                    BillingOutcome failure = client.unavailableResult();
                    client.logResult(25, 13, failure);
                    callback.onResult(failure);
                }
            }

// --- moved from the app part (SearchCallback.java): CallbackHost's onPreviousClick, a "previous page" button of a
// ViewPager2 held in target, through R8-renamed ViewPager2 members (x, d). The reader's search has no pager and no
// app code builds a SearchCallback for it, so it left the build with the CallbackHost interface of the declaration.
public class SearchCallback implements CallbackHost {
    @Override
    public void onPreviousClick(View view) {
        ViewPager2 currentPager = (ViewPager2) view;
        SearchHistoryBinding binding = (SearchHistoryBinding) this.target;
        int previous = currentPager.getCurrentItem() - 1;
        ViewPager2 pager = (ViewPager2) binding.view;
        if (pager.x) {
            pager.d(previous, true);
        }
    }
}
