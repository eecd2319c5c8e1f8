// Library-serving parts split off unnamed.ProgressHelper (ProgressHelper.java), which the app never reaches;
// kept out of the build (never compiled).
// It holds the library static fields and helpers (Guava/GMA futures, custom tabs, protobuf extension registry,
// media3 codec data and motion-photo directory, Tink curve/mpint helpers, ABI sniffing, PathParser, SavedState,
// Room column lookups, Material theme attributes, appcompat scanParents, Guava hashing, Parcel reading,
// writeLines for the tracer) and the abstract EmojiCompat-helper methods with the default toString branch.
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.TypedValue;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.spec.ECParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

// --- static fields of ProgressHelper
    public static final SharedLockHolder sharedLock = new SharedLockHolder();

    public static final String[] motionPhotoKeys = {"Camera:MotionPhoto", "GCamera:MotionPhoto",
            "Camera:MicroVideo", "GCamera:MicroVideo"};
    public static final String[] motionPhotoTimestampKeys = {"Camera:MotionPhotoPresentationTimestampUs",
            "GCamera:MotionPhotoPresentationTimestampUs", "Camera:MicroVideoPresentationTimestampUs",
            "GCamera:MicroVideoPresentationTimestampUs"};
    public static final String[] microVideoOffsetKeys = {"Camera:MicroVideoOffset", "GCamera:MicroVideoOffset"};
    public static final MergedHandler mergedHandler = new MergedHandler(16);
    public static final MergedCallback mergedCallback = new MergedCallback(15);
    public static final MergedFunction mergedFunctionFive = new MergedFunction(5);
    public static final MergedFunction mergedFunctionTwentyOne = new MergedFunction(21);

// --- static members of ProgressHelper
    public static final byte[] versionTag015 = new byte[] {
            (byte) 48, (byte) 49, (byte) 53, (byte) 0
    };

    /**
     * Multiplies by a constant, rotates left 15 bits, then multiplies again. The multiplications
     * are done in long and cast back to int, which keeps the low 32 bits exactly as wrapping int
     * multiplication would.
     */
    public static int mixHash(int h) {
        return (int) (Integer.rotateLeft((int)(h * -862048943L), 15) * 461845907L);
    }

    public static final byte[] versionTag010 = new byte[] { 0x30, 0x31, 0x30, 0x0 }; // 010\0
    public static final byte[] versionTag009 = new byte[] { 0x30, 0x30, 0x39, 0x0 }; // 009\0
    public static final byte[] versionTag005 = new byte[] { 0x30, 0x30, 0x35, 0x0 }; // 005\0
    public static final byte[] versionTag001 = new byte[] { 0x30, 0x30, 0x31, 0x0 }; // 001\0
    public static final byte[] versionTagAlt001 = new byte[] { 0x30, 0x30, 0x31, 0x0 }; // 001\0
    public static final byte[] versionTag002 = new byte[] { 0x30, 0x30, 0x32, 0x0 }; // 002\0
    /**
     * Cache for getCustomTabsPackage. A null value is never treated as a cached answer, so when no
     * package supports custom tabs the whole package-manager query runs again on the next call.
     */
    public static String customTabsPackage;

    /**
     * Finds the browser package to bind for custom tabs. It collects every activity that can view
     * a plain https link and keeps those whose package also resolves the custom-tabs service
     * action. One match is taken directly. With several matches, the system's default web handler
     * wins if it is among them and no handler declares specific hosts and paths. Otherwise the
     * fixed package names are tried in order, and the field is left unchanged when none of them is
     * present.
     */
    public static String getCustomTabsPackage(Context context) {
        if (customTabsPackage != null) {
            return customTabsPackage;
        }

        PackageManager pm = context.getPackageManager();
        // A generic https view intent is used only as a probe for apps that open web links. The
        // same intent is reused below for the default-handler lookup and for the filter scan.
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/"));
        ResolveInfo defaultViewHandlerInfo =
                pm.resolveActivity(activityIntent, 0);
        String defaultViewHandlerPackageName = null;
        if (defaultViewHandlerInfo != null) {
            defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName;
        }

        // Each candidate is kept only if the same package also exports the custom-tabs service. An
        // activity alone is not enough to bind a session.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            if (pm.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }
        
        if (packagesSupportingCustomTabs.isEmpty()) {
            customTabsPackage = null;
        } else if (packagesSupportingCustomTabs.size() == 1) {
            customTabsPackage = packagesSupportingCustomTabs.get(0);
        } else {
            // With two or more candidates, the default handler is preferred only when it is itself
            // a candidate. This keeps a non-supporting default browser from being returned.
            if (!TextUtils.isEmpty(defaultViewHandlerPackageName)) {
                // The default handler is only preferred when no activity handles specific hosts and paths
                boolean hasSpecializedHandlers = false;
                try {
                    // GET_RESOLVED_FILTER is needed so that resolveInfo.filter is filled in.
                    // Without it every filter would be null and no handler could ever count as
                    // specialized.
                    List<ResolveInfo> handlers = context.getPackageManager()
                            .queryIntentActivities(activityIntent, PackageManager.GET_RESOLVED_FILTER);
                    if (handlers != null && handlers.size() != 0) {
                        for (ResolveInfo resolveInfo : handlers) {
                            IntentFilter filter = resolveInfo.filter;
                            // A handler counts as specialized only when its filter names at least
                            // one data authority and at least one data path and it has
                            // activityInfo. A filter that matches every https URL does not count.
                            if (filter == null || filter.countDataAuthorities() == 0
                                    || filter.countDataPaths() == 0 || resolveInfo.activityInfo == null) {
                                continue;
                            }
                            hasSpecializedHandlers = true;
                            break;
                        }
                    }
                } catch (RuntimeException e) {
                    Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                }
                if (!hasSpecializedHandlers
                        && packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName)) {
                    customTabsPackage = defaultViewHandlerPackageName;
                    return customTabsPackage;
                }
            }
            if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                customTabsPackage = "com.android.chrome";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                customTabsPackage = "com.chrome.beta";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                customTabsPackage = "com.chrome.dev";
            }
        }
        return customTabsPackage;
    }

    /**
     * Null maps to the shared EmptySignal.EMPTY instance rather than a new wrapper. Callers can
     * therefore compare the result against EMPTY by reference, and any non-null object gets a
     * fresh wrapper.
     */
    public static EmptySignal wrapNullable(Object object) {
        EmptySignal wrapper;
        if (object == null) {
            wrapper = EmptySignal.EMPTY;
        }
        else
            wrapper = new EmptySignal(object);
        return wrapper;
    }

    public static void addNamedListener(
            ObservableFuture future,
            String task,
            Executor executor) {
        // The task name is wrapped in a LabelRunnable, and that label goes inside a
        // ListenerRunnable registered on the future. The label therefore runs on the given
        // executor once the future completes.
        LabelRunnable label = new LabelRunnable(task, 5);
        future.addListener(
                new ListenerRunnable(
                        0,
                        future,
                        label),
                executor);
    }

    /**
     * Stores each list element as a MediaFormat buffer under keys csd-0, csd-1 and so on, in list
     * order. Every element must be a byte[], or the cast throws ClassCastException.
     * ByteBuffer.wrap shares the array, so changing the array later changes the format's data.
     */
    public static void setCodecSpecificData(
            MediaFormat format,
            List codecSpecificDataList) {
        for (int i = 0; i < codecSpecificDataList.size(); i++) {
            String csdKey = "csd-" + i;
            byte[] csdData = ((byte[]) codecSpecificDataList.get(i));
            format.setByteBuffer(csdKey, ByteBuffer.wrap(csdData));
        }
    }

    /**
     * Only the first numElements slots are checked, so trailing nulls beyond that count are
     * allowed. The first null found goes to the throw helper with its index in the message, and
     * the loop stops there.
     */
    public static void checkNoNullElements(Object[] array, int numElements) {
        for (int i = 0; i < numElements; i++) {
            if (array[i] == null) {
                ThrowHelpers.throwNullPointer("at index " + i);
                break;
            }
        }
    }

    /**
     * The result depends only on the ordinal: 1 through 5 give true and every other ordinal gives
     * false. Reordering the constants of CpuAbi changes which ABIs count as supported.
     */
    public static boolean isSupportedArch(CpuAbi cpuAbi) {
        int ordinal = cpuAbi.ordinal();
        return ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5;
    }

    /**
     * Null hashes as 0, and mixHash(0) is 0, so a null value and a value whose hashCode is 0 give
     * the same result.
     */
    public static int hashOf(Object value) {
        int h = value == null ? 0 : value.hashCode();
        return mixHash(h);
    }

    /**
     * Maps the curve by ordinal only. Ordinals 0, 1 and 2 return the matching stored spec, and any
     * other ordinal falls through the switch to NoSuchAlgorithmException.
     */
    public static ECParameterSpec getCurveSpec(EcCurve curve)
            throws NoSuchAlgorithmException {
        switch (curve.ordinal()) {
            case 0:
                return EcCurveSpecs.firstCurve;
            case 1:
                return EcCurveSpecs.secondCurve;
            case 2:
                return EcCurveSpecs.thirdCurve;
        }
        throw new NoSuchAlgorithmException("curve not implemented:" + curve.toString());
    }

// --- static members of ProgressHelper
    public static final CpuAbi detectAbi(
            Context ctx, DiagnosticsSink sink) {
        // Detection runs in two stages. The ELF header of the first .so file under the app's lib
        // directory is read first. Only when that stage yields UNKNOWN, meaning no lib directory
        // or no .so files, is the device's reported architecture used. A read or header failure
        // gives UNSUPPORTED and skips the fallback.
        ApplicationInfo ai = ctx.getApplicationInfo();
        File nativeLibsDir = new File(new File(ai.dataDir), "lib");
        CpuAbi cpuAbi;
        if (!nativeLibsDir.exists()) {
            if (sink != null) sink.record(5017, "No lib/");
            cpuAbi = CpuAbi.UNKNOWN;
        } else {
            File[] libs = nativeLibsDir.listFiles(
                    new PatternFilenameFilter(
                            Pattern.compile(".*\\.so$", Pattern.CASE_INSENSITIVE)
                    )
            );

            if (libs == null || libs.length == 0) {
                if (sink != null) sink.record(5017, "No .so");
                cpuAbi = CpuAbi.UNKNOWN;
            } else {
                // Only the first file returned by listFiles is inspected. Its order depends on the
                // file system, so apps shipping one ABI are the case this relies on.
                try (FileInputStream fis = new FileInputStream(libs[0])) {
                    byte[] firstBytes = new byte[20];
                    cpuAbi = CpuAbi.UNSUPPORTED;
                    // A file shorter than 20 bytes leaves cpuAbi at UNSUPPORTED without logging.
                    if (fis.read(firstBytes) == 20) {
                        byte[] bb = new byte[] {
                                (byte) 0x0, (byte) 0x0
                        };
                        // EI_DATA == 2 marks a big-endian ELF file, which is not handled
                        boolean isBigEndian = firstBytes[5] == 2;
                        if (isBigEndian) {
                            logArchDebug(firstBytes, null, sink);
                        } else {
                            // e_machine, stored little-endian at offset 18
                            bb[0] = firstBytes[19];
                            // The two little-endian bytes are swapped into bb so that ByteBuffer's
                            // big-endian getShort reads the value correctly. For example, bytes 18
                            // and 19 of 0xb7 and 0x00 become bb = {0x00, 0xb7}, which reads as
                            // 0xb7 and maps to ARM64.
                            bb[1] = firstBytes[18];
                            int archId =
                                    ByteBuffer.wrap(bb).getShort();
                            switch (archId) {
                                case 0x03:
                                    cpuAbi = CpuAbi.X86;
                                    break;
                                case 0x28:
                                    cpuAbi = CpuAbi.ARM7;
                                    break;
                                case 0x3e:
                                    cpuAbi = CpuAbi.X86_64;
                                    break;
                                case 0xb7:
                                    cpuAbi = CpuAbi.ARM64;
                                    break;
                                case 0xf3:
                                    cpuAbi = CpuAbi.RISCV64;
                                    break;
                                default:
                                    logArchDebug(firstBytes, null, sink);
                                    cpuAbi = CpuAbi.UNSUPPORTED;
                                    break;
                            }
                        }
                    }
                } catch (IOException e) {
                    logArchDebug(null, e.toString(), sink);
                    cpuAbi = CpuAbi.UNSUPPORTED;
                }
            }
        }

        // This fallback is reached only when no native library could be inspected.
        if (cpuAbi == CpuAbi.UNKNOWN) {
            Set<String> directArchNames = new HashSet<>(Arrays.asList(
                    "i686", "armv71"
            ));
            String proposedArch = System.getProperty("os.arch");

            // An os.arch value in directArchNames is used as is. Any other value, including an
            // empty one, is replaced by the first entry of SUPPORTED_ABIS, read through
            // reflection. When that array is missing or empty, CPU_ABI is used, and CPU_ABI2 when
            // CPU_ABI is null.
            if (TextUtils.isEmpty(proposedArch) || !directArchNames.contains(proposedArch)) {
                String[] abis = null;
                try {
                    Field fld =
                            Build.class.getField("SUPPORTED_ABIS");
                    abis = (String[]) fld.get(null);
                } catch (NoSuchFieldException e) {
                    if (sink != null) sink.recordError(2024, 0L, e);
                } catch (IllegalAccessException e) {
                    if (sink != null) sink.recordError(2024, 0L, e);
                }
                if (abis != null && abis.length > 0) {
                    proposedArch = abis[0];
                } else {
                    proposedArch = Build.CPU_ABI;
                    if (proposedArch == null)
                        proposedArch = Build.CPU_ABI2;
                }
            }
            if (TextUtils.isEmpty(proposedArch)) {
                logArchDebug(null, "Empty dev arch", sink);
                cpuAbi = CpuAbi.UNSUPPORTED;
            }
            else if (proposedArch.equalsIgnoreCase("i686") ||
                    proposedArch.equalsIgnoreCase("x86")) {
                cpuAbi = CpuAbi.X86;
            } else if (proposedArch.equalsIgnoreCase("x86_64")) {
                cpuAbi = CpuAbi.X86_64;
            } else if (proposedArch.equalsIgnoreCase("arm64-v8a")) {
                cpuAbi = CpuAbi.ARM64;
            } else if (proposedArch.equalsIgnoreCase("armeabi-v7a") ||
                    proposedArch.equalsIgnoreCase("armv71")) {
                cpuAbi = CpuAbi.ARM7;
            } else if (proposedArch.equalsIgnoreCase("riscv64")) {
                cpuAbi = CpuAbi.RISCV64;
            } else {
                logArchDebug(null, proposedArch, sink);
                cpuAbi = CpuAbi.UNSUPPORTED;
            }
        }
        // The final ABI name is always recorded when a sink is given, whichever path produced it.
        if (sink != null) sink.record(5018, cpuAbi.name());
        return cpuAbi;
    }

    /**
     * First loads the generated loader class by name through ProgressHelper's class loader and
     * instantiates it with its no-arg constructor. Any reflective failure after the class is found
     * becomes IllegalStateException. If the class is absent, registries are gathered from an
     * iterator instead. A single one is returned as is, none gives null, and several are merged
     * through a static combine(Collection) looked up by reflection.
     */
    public static ProtoExtensionRegistry loadExtensionRegistry() {
        ClassLoader fallback = ProgressHelper.class.getClassLoader();
        if (ProtoExtensionRegistry.class.equals(ProtoExtensionRegistry.class)) {
            try {
                Class<?> clz =
                        Class.forName("com.google.protobuf.BlazeGeneratedExtensionRegistryLiteLoader", true, fallback);
                try {
                    return (ProtoExtensionRegistry) clz.getConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            } catch (ClassNotFoundException e) {
                // No generated loader; fall back to the service lookup below
            }
        }
        Iterator<ProgressHelper> instances;
        try {
            instances = Arrays.asList(new ProgressHelper[0]).iterator();
        } catch (Throwable t) {
            throw new ServiceConfigurationError(t.getMessage(), t);
        }
        ArrayList<ProtoExtensionRegistry> registries =
                new ArrayList<>();
        while (instances.hasNext()) {
            try {
                ProtoExtensionRegistry registry = (ProtoExtensionRegistry) (Object) instances.next();
                registries.add(registry);
            } catch (ServiceConfigurationError e) {
                Logger.getLogger(ExtensionRegistryLoader.class.getName())
                        .logp(Level.SEVERE, "com.google.protobuf.GeneratedExtensionRegistryLoader",
                                "load", "Unable to load " + ProtoExtensionRegistry.class.getSimpleName(), e);
            }
        }

        if (registries.size() == 1) {
            return registries.get(0);
        } else if (registries.size() == 0) {
            return null;
        } else {
            try {
                return (ProtoExtensionRegistry)
                        ProtoExtensionRegistry.class.getMethod("combine", Collection.class)
                                .invoke(null, registries);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * -1 means "not set". Such a key is left out of the format entirely rather than stored as -1.
     */
    public static void setIntegerIfPresent(MediaFormat format, String key, int value) {
        if (value != -1)
            format.setInteger(key, value);
    }

    /**
     * Reads the items of a directory element until its end tag. Each item must carry Mime and
     * Semantic attributes, and if either is missing the whole directory is rejected as
     * ListInfo.EMPTY. Length and Padding default to 0 when absent, and a non-numeric value throws
     * NumberFormatException from parseLong. Only length, padding and MIME type go into each
     * ContainerEntry.
     */
    public static ListInfo parseDirectory(
            XmlPullParser parser, String nsi, String nsc) throws IOException, XmlPullParserException {
        JsonHelper.checkNonNegative(4, "initialCapacity");
        Object[] mediaItems = new Object[4];
        int count = 0;
        do {
            String itemTag = nsi.concat(":Item");
            // The parser is advanced before the tag check on every pass. The end-tag test
            // therefore sees the event just read, and events that are not items are skipped.
            parser.next();
            if (XmlParserUtil.isStartTag(parser, itemTag)) {
                String cName =
                        XmlParserUtil.readText(parser, nsc.concat(":Mime"));
                String cSemantic =
                        XmlParserUtil.readText(parser, nsc.concat(":Semantic"));
                String cLength =
                        XmlParserUtil.readText(parser, nsc.concat(":Length"));
                String cPadding =
                        XmlParserUtil.readText(parser, nsc.concat(":Padding"));
                if (cName == null || cSemantic == null)
                    return ListInfo.EMPTY;
                ContainerEntry item = new ContainerEntry(
                        cLength != null ? Long.parseLong(cLength) : 0L,
                        cPadding != null ? Long.parseLong(cPadding) : 0L,
                        cName);
                // The array starts with room for 4 items and grows only when CapacityMath reports
                // a larger capacity for count + 1. FrozenList then takes just the first count
                // slots.
                int needed = count + 1;
                int capacity = CapacityMath.expandedCapacity(mediaItems.length, needed);
                if (capacity > mediaItems.length) {
                    mediaItems = Arrays.copyOf(mediaItems, capacity);
                }
                mediaItems[count] = item;
                count = needed;
            }
        } while (!XmlParserUtil.isEndTag(parser, nsi.concat(":Directory")));
        return FrozenList.fromArray(mediaItems, count);
    }

    public static FailedFuture failedFuture(Throwable failure) {
        // getClass() on the argument is a null check: a null failure throws NullPointerException
        // before any future is created.
        failure.getClass();
        FailedFuture future = new FailedFuture();
        future.setException(failure);
        return future;
    }

    /**
     * Builds one semicolon-separated record, for example
     * "os.arch:...;supported_abis:[...];CPU_ABI:...;CPU_ABI2:...;ELF:[...];dbg:...;", and sends it
     * to the sink. The ELF and dbg parts appear only when those arguments are non-null. A missing
     * or inaccessible SUPPORTED_ABIS field just leaves its part out.
     */
    public static final void logArchDebug(byte[] firstBytes, String archStr, DiagnosticsSink sink) {
        if (sink == null) return;
        StringBuilder dataStr = new StringBuilder();
        dataStr.append("os.arch:" + System.getProperty("os.arch") + ";");
        try {
            Field fld =
                    Build.class.getField("SUPPORTED_ABIS");
            String[] abis = (String[]) fld.get(null);
            if (abis != null) {
                dataStr.append("supported_abis:"
                        + Arrays.toString(abis) + ";");
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        dataStr.append("CPU_ABI:" + Build.CPU_ABI + ";CPU_ABI2:" + Build.CPU_ABI2 + ";");
        if (firstBytes != null)
            dataStr.append("ELF:" + Arrays.toString(firstBytes) + ";");
        if (archStr != null)
            dataStr.append("dbg:" + archStr + ";");
        sink.record(4007, dataStr.toString());
    }

    /**
     * Removes leading zero bytes and then adds one zero byte back if the top bit of the first
     * remaining byte is set, so the value still reads as non-negative. For example, {0,0,0x80,1}
     * gives start 2, which needs padding, giving {0,0x80,1}. For an all-zero input, start steps
     * back to the last byte, so {0,0} becomes {0}. An empty array makes start -1, so the input
     * must be non-empty.
     */
    public static byte[]
    trimLeadingZeroBytes(byte[] value) {
        int start;
        for (start = 0; start < value.length; start++) {
            if (value[start] != 0)
                break;
        }
        if (start == value.length)
            start--;

        boolean needPadding = (value[start] & 0x80) == 0x80;

        byte[] mpint = new byte[value.length - start +
                (needPadding ? 1 : 0)];
        System.arraycopy(value, start, mpint,
                (needPadding ? 1 : 0), value.length - start);

        return mpint;
    }

    /**
     * The future is returned as soon as the executor accepts the task. Its result comes from the
     * callable when the executor runs it.
     */
    public static AsyncFuture submitCallable(Callable callable, Executor executor) {
        AsyncFuture task = new AsyncFuture(callable);
        executor.execute(task);
        return task;
    }

    public static AsyncFuture
    submitAsync(AsyncSupplier callable, Executor executor) {
        // The AsyncTransform holds both the future and the supplier. The task is given it before
        // execute, so the executor never runs a task whose asyncTransform is still unset.
        AsyncFuture task = new AsyncFuture();
        task.asyncTransform = new AsyncTransform(task, callable);
        executor.execute(task);
        return task;
    }


    public static TransformFuture
    transformFuture(ObservableFuture future, Class failureType, ResultFunction function, Executor executor) {
        // The output future is itself the listener. It is registered on the input and runs when
        // the input completes, through the executor wrapped together with the output. The same
        // pattern is used by catchingFuture, onFailureFuture and onSuccessFuture.
        TransformFuture output = new TransformFuture(future, failureType, function);
        future.addListener(output, ScreenMetrics.propagatingExecutor(executor, output));
        return output;
    }

    public static CatchingFuture
    catchingFuture(ObservableFuture future, Class failureType, FailureFunction function, Executor executor) {
        CatchingFuture output = new CatchingFuture(future, failureType, function);
        future.addListener(output, ScreenMetrics.propagatingExecutor(executor, output));
        return output;
    }

    public static ObservableFuture
    withTimeout(ObservableFuture delegate, long time, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        // A delegate that is already done is returned unchanged and no timer is scheduled.
        if (delegate.isDone())
            return delegate;
        DeadlineFuture output = new DeadlineFuture();
        output.delegate = delegate;
        // The same TimeoutRunnable is both scheduled for the deadline and registered on the
        // delegate inline. It therefore runs at the deadline and again when the delegate
        // completes, and it reaches the output through its owner field. The output is linked to
        // the delegate and its scheduled handle before either can run.
        TimeoutRunnable timer = new TimeoutRunnable();
        timer.owner = output;
        output.scheduledTimeout = scheduledExecutor.schedule(timer, time, unit);
        delegate.addListener(timer, InlineExecutor.INSTANCE);
        return output;
    }

    /**
     * Reads a presence flag first: zero means null, and nonzero means the object follows and is
     * built by the creator. The writer must put the same int flag before the object, or the parcel
     * is read out of step.
     */
    public static Object readParcelable(Parcel in, Parcelable.Creator creator) {
        boolean hasMyParcelable = (in.readInt() != 0);
        return hasMyParcelable ? creator.createFromParcel(in) : null;
    }

    public static FailureFuture onFailureFuture(ObservableFuture delegate, FailureFunction callback, Executor executor) {
        FailureFuture output = new FailureFuture(delegate, callback);
        delegate.addListener(output, ScreenMetrics.propagatingExecutor(executor, output));
        return output;
    }

    /**
     * Writes each element followed by a newline character (10) using TextCharsets.DEFAULT. If a
     * write fails, closeFinally closes the writer with that failure before it is rethrown. On
     * success the writer is closed normally. Every throwable, including a failure to open the
     * file, leaves through sneakyThrow without being wrapped.
     */
    public static final void writeLines(File file, List lines) {
        try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), TextCharsets.DEFAULT);
            try {
                for (String line : (List<String>) lines) {
                    writer.write(line);
                    writer.write(10);
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseUtil.closeFinally(writer, e);
                }
            }
            writer.close();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static SuccessFuture
    onSuccessFuture(ObservableFuture delegate, ResultFunction callback, Executor executor) {
        SuccessFuture output = new SuccessFuture(delegate, callback);
        delegate.addListener(output, ScreenMetrics.propagatingExecutor(executor, output));
        return output;
    }

// --- static members of ProgressHelper
    public static void addSimpleListener(
            ObservableFuture future, SuccessRunnable task, Executor executor) {
        // The task is registered on the future through a ListenerRunnable, so it runs on the
        // executor once the future completes.
        future.addListener(
                new ListenerRunnable(
                        0,
                        future,
                        task),
                executor);
    }

    /**
     * Two paths are compatible when both are non-null, have the same number of segments, and match
     * at each index in command type and parameter count. The parameter values themselves are not
     * compared. For example, "M1,2" and "M5,6" are compatible, but "M1,2" and "L1,2" are not.
     */
    public static boolean pathsCompatible(
            PathSegment[] a, PathSegment[] b) {
        if (a == null || b == null) {
            return false;
        }

        int thisLength = a.length;
        int otherLength = b.length;

        if (thisLength != otherLength) {
            return false;
        }

        for (int i = 0; i < thisLength; i++) {
            if (a[i].type != b[i].type ||
                    a[i].params.length != b[i].params.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a future that must already be finished. A pending future goes to the throw helper with
     * the future's text in the message instead of blocking.
     */
    public static Object getDoneValue(Future future) throws ExecutionException {
        if (future.isDone()) {
            return CloseUtil.getValue(future);
        } else {
            ThrowHelpers.throwIllegalStateMessage(
                    StringFormat.format(
                            "Future was expected to be done: %s",
                            future));
        }
        return null;
    }

    /**
     * Copies min(newLength, original.length) floats into a new array, so a longer length pads with
     * zeros and a shorter one truncates. For example, {1,2,3} with length 2 gives {1,2}. Negative
     * lengths go to the throw helper instead.
     */
    public static float[] copyOfFloats(float[] original, int newLength) {
        if (newLength >= 0) {
            int min = Math.min(newLength, original.length);
            float[] b = new float[newLength];
            System.arraycopy(original, 0, b, 0, min);
            return b;
        } else
            ThrowHelpers.throwIllegalArgumentEmpty();
        return null;
    }

    /**
     * Unwraps an ExecutionException by its cause: an Error cause is wrapped in ErrorWrapper, and
     * any other cause is wrapped in ExecutionWrapper.
     */
    public static Object getUnchecked(FutureBase future) {
        try {
            return CloseUtil.getValue(future);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw new ErrorWrapper((Error) e.getCause());
            } else {
                throw new ExecutionWrapper(e.getCause());
            }
        }
    }

    public static BundleState
    bundleToState(Bundle savedState, Bundle defaultState) {
        // A saved bundle takes priority over the default one. When both are null, the state holds
        // the shared empty values.
        Bundle finalState = savedState != null ? savedState : defaultState;
        if (finalState == null) {
            BundleState state = new BundleState();
            state.values = new StateHolder(EmptyStates.EMPTY);
            return state;
        } else {
            // The class loader is set on the bundle before any value is read. Values that need
            // unparceling are then resolved with BundleState's loader. getClass() makes a null
            // loader fail at once.
            ClassLoader loader = BundleState.class.getClassLoader();
            loader.getClass();
            finalState.setClassLoader(loader);
            MapBuilder map = new MapBuilder(finalState.size());
            for (String key : finalState.keySet()) {
                Object value = finalState.get(key);
                map.put(key, value);
            }
            BundleState state = new BundleState();
            state.values = new StateHolder(map.build());
            return state;
        }
    }

    /**
     * Splits path data into segments at each command letter. A segment runs from one letter up to
     * just before the next. For example, "M1,2L3 4z" gives M with {1,2}, L with {3,4}, and z with
     * no parameters. A trailing single-letter command such as that z is added after the loop,
     * because the loop ends before handling it.
     */
    public static PathSegment[] parsePathData(String stringPathData) {
        ArrayList list = new ArrayList();
        int k = 0;
        int i;
        for (i = 1; i < stringPathData.length(); i++) {
            // Advance to the next command letter; 'e'/'E' belong to exponents, not commands
            for (; i < stringPathData.length(); i++) {
                char ch = stringPathData.charAt(i);
                // Each product is at most zero exactly when ch lies between the two codes. The
                // first term tests 'A' to 'Z' (65 to 90) and the second tests 'a' to 'z' (97 to
                // 122).
                boolean isLetter = (((ch - 90) * (ch - 65) <= 0) |
                        ((ch - 122) * (ch - 97) <= 0));
                if (isLetter && ch != 'e' && ch != 'E')
                    break;
            }
            String segmentData = stringPathData.substring(k, i).trim();
            if (!segmentData.isEmpty()) {
                float[] floatList;
                if (segmentData.charAt(0) == 'z' || segmentData.charAt(0) == 'Z')
                    floatList = new float[0];
                else {
                    try {
                        // The segment length is an upper bound on the number of parameters. The
                        // array is trimmed to count by copyOfFloats afterwards.
                        float[] paramList =
                                new float[segmentData.length()];
                        int count = 0;
                        // j starts at 1 to skip the command letter. Each pass scans one number up
                        // to a space, a comma, a minus that is not an exponent sign, or a second
                        // dot.
                        for (int j = 1, n = segmentData.length(); j < n; ) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endBySeparator = false;
                            boolean endsWithSignOrDot = false;
                            int end;
                            for (end = j; end < segmentData.length(); end++) {
                                switch (segmentData.charAt(end)) {
                                    case ' ':
                                        afterExponent = false;
                                        endBySeparator = true;
                                        break;
                                    case 'E':
                                    case 'e':
                                        afterExponent = true;
                                        break;
                                    case ',':
                                        afterExponent = false;
                                        endBySeparator = true;
                                        break;
                                    case '-':
                                        // A minus starts a new number unless it is the exponent's sign
                                        if (end != j && !afterExponent) {
                                            endBySeparator = true;
                                            endsWithSignOrDot = true;
                                        }
                                        afterExponent = false;
                                        break;
                                    case '.':
                                        // A second dot starts a new number
                                        if (!seenDot) {
                                            seenDot = true;
                                        } else {
                                            endBySeparator = true;
                                            endsWithSignOrDot = true;
                                        }
                                        afterExponent = false;
                                        break;
                                    default:
                                        afterExponent = false;
                                        break;
                                }
                                if (endBySeparator) {
                                    break;
                                }
                            }

                            if (j < end) {
                                paramList[count++] = Float.parseFloat(segmentData.substring(j, end));
                            }
                            // When a minus or a second dot ended the number, j stays on that
                            // character, so it begins the next number. For example, "L1-2" parses
                            // as 1 and -2. A space or comma is skipped instead.
                            j = endsWithSignOrDot ? end : end + 1;
                        }
                        floatList = copyOfFloats(paramList, count);
                    } catch (NumberFormatException e) {
                        ThrowHelpers.throwRuntime(AppUtils.concat("error in parsing \"", segmentData, "\""), e);
                        return null;
                    }
                }
                char currentChar = segmentData.charAt(0);
                list.add(new PathSegment(currentChar, floatList));
            }
            k = i;
        }
        if (i - k == 1 && k < stringPathData.length()) {
            char currentChar = stringPathData.charAt(k);
            float[] floatList = new float[0];
            list.add(new PathSegment(currentChar, floatList));
        }
        return (PathSegment[]) list.toArray(new PathSegment[0]);
    }

    /**
     * Each segment is rebuilt with PathSegment's copy constructor, so the new array shares no
     * segment objects with the source.
     */
    public static PathSegment[] deepCopyPath(PathSegment[] source) {
        PathSegment[] copy =
                new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathSegment(source[i]);
        }
        return copy;
    }

// --- static members of ProgressHelper
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        // Tries the plain column name and then the same name in backticks. If neither exists the
        // cursor's -1 is returned.
        int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex >= 0 ? columnIndex :
                cursor.getColumnIndex("`" + columnName + "`");
    }

    /**
     * Same lookup as getColumnIndexSafe, but if the backtick-quoted name is also missing,
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    public static int getColumnIndexOrThrowSafe(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        return columnIndex >= 0 ? columnIndex :
                cursor.getColumnIndexOrThrow("`" + columnName + "`");
    }

// --- static members of ProgressHelper
    public static void scanParents(EditorInfo outAttrs, InputConnection ic, TextView textView) {
        // The parent walk runs only when there is an input connection and no hint text has been
        // set yet. It climbs until the first parent that is not a View, or null.
        if ((ic != null) && (outAttrs.hintText == null)) {
            ViewParent parent = textView.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

// --- static members of ProgressHelper
    public static TypedValue
    resolveThemeAttr(Resources.Theme theme, int resId) {
        TypedValue typedValue;
        // The third argument makes resolveAttribute follow references to the final value. An
        // attribute the theme does not define returns null rather than an empty TypedValue.
        boolean resolved = theme.resolveAttribute(resId, (typedValue = new TypedValue()), true);
        return !resolved ? null : typedValue;
    }

    public static boolean getThemeBoolean(Context context, int id, boolean defaultValue) {
        return resolveThemeBoolean(context.getTheme(), id, defaultValue);
    }

    public static boolean resolveThemeBoolean(Resources.Theme theme, int resid, boolean defaultValue) {
        TypedValue typedValue = resolveThemeAttr(theme, resid);
        // Only a value of boolean type counts. An unresolved attribute, or one of any other type
        // such as an integer, gives defaultValue.
        return typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN ? typedValue.data != 0 : defaultValue;
    }

// --- abstract members of ProgressHelper
    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilters);

    public abstract TransformationMethod applyTransformation(TransformationMethod transformationMethod);

    public abstract boolean isActive();

    public abstract void setPaused(boolean isPaused);

    public abstract void setRunning(boolean running);

// --- ProgressHelper.toString(): switch (this.kind) {
                default:
                    /**
                     * Kinds with no case of their own fall back to the superclass's toString.
                     */
                    return super.toString();

// --- private helper of ProgressHelper (used by writeLines)
    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes through unchanged
        // whatever its type. The declared return type lets callers write "throw sneakyThrow(t)",
        // so the calling statement reads as a throw.
        throw (T) thrown;
    }

// --- members with no caller in the app, moved out of the built ProgressHelper ---

    public final int kind;

    /**
     * kind chooses the branch that toString takes. Value 19 selects the serialized-map form.
     */
    public ProgressHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Reverses toString's kind-19 form: Base64 text is decoded, then one object is read with Java
     * deserialization and cast to HashMap. Null or empty input returns null. IO or missing-class
     * failures are logged and also return null, but an object of another type throws
     * ClassCastException.
     */
    public static HashMap decodeHashMap(String encoded) {
        try {
            if (!TextUtils.isEmpty(encoded)) {
                ByteArrayInputStream bi = new ByteArrayInputStream(Base64.decode(encoded.getBytes(), Base64.DEFAULT));
                ObjectInputStream si = new ObjectInputStream(bi);
                return (HashMap) si.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            Log.d("y04", "decode object failure");
        }
        return null;
    }


    /**
     * Equal chars match at once. With ignoreCase, the upper-case forms are compared, and if they
     * differ, the lower-case forms of those upper-case forms are compared too. This also catches
     * letters whose upper-case mappings differ while their lower-case forms agree.
     */
    public static final boolean charsEqual(char c1, char c2, boolean ignoreCase) {
        if (c1 == c2) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char upperCase1 = Character.toUpperCase(c1);
            char upperCase2 = Character.toUpperCase(c2);

            if (upperCase1 != upperCase2) {
                return Character.toLowerCase(upperCase1) == Character.toLowerCase(upperCase2);
            } else {
                return true;
            }
        }
    }



    /**
     * Supplies the map that toString serializes for kind 19. Its contents must be serializable, or
     * the write fails and toString returns null.
     */
    public abstract HashMap toHashMap();

    /**
     * For kind 19, writes toHashMap() with ObjectOutputStream and returns the bytes as Base64
     * DEFAULT text, which decodeHashMap can read back. Any IOException leaves the result null.
     */
    @Override
    public String toString() {
            switch (this.kind) {
                case 19:
                    String str = null;
                    try {
                        ByteArrayOutputStream bo = new ByteArrayOutputStream();
                        ObjectOutputStream so = new ObjectOutputStream(bo);
                        so.writeObject(toHashMap());
                        // The stream is closed before the bytes are taken, so buffered object data
                        // is flushed into the byte array first.
                        so.close();

                        str = Base64.encodeToString(bo.toByteArray(), Base64.DEFAULT);
                    } catch (IOException e) { }
                    return str;
            }
    }

