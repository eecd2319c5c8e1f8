// Library-serving parts split off unnamed.TaggedWrapper (TaggedWrapper.kt), which the app never reaches;
// kept out of the build (never compiled).
// It holds the library interfaces and constructors (kinds 5, 8, 9, 15, 17, 20, 27, 28) and every library member
// (AppCompat menu presenters, ContentInfoCompat builder, FontsProvider query, GMA handlers, diagnostics logging,
// GMS connection, DataStore collector, RecyclerView, ID3 peeker, Volley delivery, window-insets listener).
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.app.Application
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.Window
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.internal.util.client.zzv
import com.google.android.gms.ads.internal.util.zzbt
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.ads.nonagon.signalgeneration.zzbc
import com.google.android.gms.common.ConnectionResult
import java.io.EOFException
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

// --- supertypes of TaggedWrapper
    MenuCallback,

// --- supertypes of TaggedWrapper
    ContentBuilder,

// --- supertype line as first written (the app file keeps it without the comma)
    ImageCallback,

// --- supertypes of TaggedWrapper
    NodeBuilder,
    ReleasableHandle,
    QueryProvider,
    Prefixed,
    EventLogger,
    ConnectionListener,
    EngineHandler,
    ExtrasSetter

// --- TaggedWrapper constructor(kind: Int): when (kind) {
            // kind 17 needs this reader as the search buffer for readId3Metadata.
            17 -> this.target = ByteReader(10)
            /**
             * Kind 27 keeps only a boolean flag as its target, and the flag starts cleared.
             */
            27 -> this.target = AtomicBoolean(false)

// --- constructors of TaggedWrapper
    constructor(data: ClipData, flags: Int) : this(5, ContentInfoUtil.wrapClip(data, flags))

    /**
     * Kind 9 holds an unstable client for the provider behind uri's authority. The acquire call
     * gives null when no provider matches, so close() and query() both accept a null target.
     */
    constructor(context: Context, uri: Uri) : this(9, context.contentResolver.acquireUnstableContentProviderClient(uri))

    /**
     * The primary constructor first gets null, and the target is then replaced by a TaskExecutor
     * built from this wrapper and the handler. postResponse casts the target back to TaskExecutor
     * and posts on that handler, so deliveries run on the handler's looper thread.
     */
    constructor(handler: Handler) : this(20, null) {
        this.target = TaskExecutor(this, handler)
    }

    /**
     * The bars policy is chosen by SDK level, and one LinkHandler over root is shared by whichever
     * policy is built. Example: on API 33 the first test fails and the R test passes, so the
     * target becomes LegacyBarsPolicy(window, controller, 1). Below O the same class gets 0
     * instead.
     */
    constructor(window: Window, root: View) : this(15, null) {
        val controller = LinkHandler(root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.target = EdgeBarsPolicy(window, controller, 1)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.target = LegacyBarsPolicy(window, controller, 1)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.target = TranslucentBarsPolicy(window, controller, 0)
        } else {
            this.target = LegacyBarsPolicy(window, controller, 0)
        }
    }

    /**
     * Kind 8 wraps the EditText in a DispatchAdapter.
     */
    constructor(editText: EditText) : this(8, DispatchAdapter(editText))

// --- members of TaggedWrapper
    constructor(component: ComponentHost) : this(28, null) {
        // Kind 28 builds a CompositeService from four component values plus a ProviderAdapter over
        // the component's dispatcher. Each cast to ValueSource or ContextProvider throws
        // ClassCastException if the component holds another type.
        val logger = ProviderAdapter(component.dispatcher, 22)
        this.target = CompositeService(
            component.context as ValueSource,
            component.events as ValueSource,
            logger as ContextProvider,
            component.valueA as ValueSource,
            component.valueB as ValueSource, 8)
    }

    private fun logFailure(error: Throwable) {}

    /**
     * Kind 1 hides a submenu's presenter and forwards the close to the parent callback of its
     * NestedMenuHolder. Every other kind treats the target as an ActionBarMenuPresenter and
     * updates the panel whose menu matches.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        // The parameter is copied into a var so that the panel search below can look for the root
        // menu instead of the submenu that closed.
        var menu = menu
        when (this.kind) {
            1 -> {
                // Only a SubMenuItem has its host presenter marked as not showing. A plain menu
                // goes straight to the parent.
                if (menu is SubMenuItem) {
                    menu.menuHost.getPresenter().setShowing(false)
                }
                val parent = (this.target as NestedMenuHolder).parent
                // With no parent set, the close ends here with no further effect.
                parent?.onCloseMenu(menu, allMenusAreClosing)
            }
            else -> {
                val presenter = this.target as ActionBarMenuPresenter
                // Closing a submenu gives a root menu that is not identical to menu, so
                // targetMenuIsChanged is true. The loop then searches for the panel that owns the
                // root, not the submenu.
                val targetMenu = menu.getRootMenu()
                val targetMenuIsChanged: Boolean = targetMenu !== menu
                if (targetMenuIsChanged) {
                    menu = targetMenu
                }
                val items = presenter.items
                var panel: PanelState? = null
                // A null items list gives a count of 0, so the loop does not run and no panel
                // changes. Because of this, items!! is reached only when items is non-null.
                val itemCount: Int = items?.size ?: 0
                for (key in 0 ..< itemCount) {
                    val item = items!![key]
                    // Null slots are skipped and menus are compared by identity. The first
                    // matching panel wins.
                    if (item != null && item.menu === menu) {
                        panel = item
                        break
                    }
                }
                if (panel != null) {
                    // For a submenu, the panel's menu is replaced with the root and the panel is
                    // kept open whatever allMenusAreClosing says. For a root menu, the open state
                    // is set to allMenusAreClosing as passed.
                    if (targetMenuIsChanged) {
                        presenter.replacePanelMenu(panel.featureId, panel, targetMenu)
                        presenter.setPanelOpen(panel, true)
                    } else {
                        presenter.setPanelOpen(panel, allMenusAreClosing)
                    }
                }
                return
            }
        }
    }

// --- members of TaggedWrapper
    override fun build(): SearchWrapper {
        // The cast needs a target that is a platform ContentInfo.Builder, a class that exists only
        // from API 31. The built ContentInfo is wrapped in SearchCallback and then in
        // SearchWrapper.
        return SearchWrapper(SearchCallback((this.target as ContentInfo.Builder).build()))
    }

    /**
     * One NodeEntry is made per index of value, using type[key] as its type. Because of this, type
     * must have at least value.size entries or an ArrayIndexOutOfBoundsException is thrown.
     */
    override fun buildNodes(parentKey: Int, value: NodeArray, type: IntArray): ListInfo {
        val nodeBuilder = this.target as NodeOwner
        val emptyImmutable = EmptyImmutable.EMPTY_ITERATOR
        Checks.checkNonnegative(4, "initialCapacity")
        var nodes: Array<Any?> = arrayOfNulls(4)
        var size: Int = 0
        for (key in 0 ..< value.size) {
            val e = NodeEntry(parentKey, value, key, nodeBuilder, type[key])
            // The array starts with 4 slots. Adding the fifth entry asks for room for 5, so the
            // array is copied to whatever larger length CapacityPolicy returns; entries that still
            // fit keep the same array.
            val newCapacity = CapacityPolicy.expandedCapacity(nodes.size, size + 1)
            if (newCapacity > nodes.size) {
                nodes = nodes.copyOf(newCapacity)
            }
            nodes[size] = e
            size++
        }
        // The filled count is passed along with the array, because the array's length can exceed
        // the number of entries.
        return EmptyImmutable.construct(nodes, size)
    }

    /**
     * A null target, which happens when no provider was found, makes close a no-op.
     */
    override fun close() {
        (this.target as ContentProviderClient?)?.release()
    }

    /**
     * The selection is fixed to "query = ?", so selectionArgs must supply the value for that
     * placeholder. A null client returns null without querying.
     */
    override fun query(uri: Uri, projection: Array<String?>?, selectionArgs: Array<String?>?): Cursor? {
        val client = this.target as ContentProviderClient? ?: return null
        try {
            // Sort order and cancellation signal are both passed as null.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            // Only RemoteException is caught here; it is logged and turned into a null cursor.
            // Other exceptions propagate to the caller.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    override fun logEvent(size: Int, message: String, duration: Long) {
        // The duration parameter is a start time in milliseconds and is shadowed by the elapsed
        // time. Example: a start of 1000 with a clock of 1250 records 250.
        val duration = System.currentTimeMillis() - duration
        val diagnosticsSink = this.target as DiagnosticsSink
        diagnosticsSink.recordEvent(size, duration, null, null, message)
    }

    /**
     * Kind 19 queues an AdDispatcher holding the result. Kind 23 builds a zzbt from the bridge's
     * context, its afmaVersion, the string result and the ad config, then calls zzb on it. Any
     * other kind calls zza on the generator's listener.
     */
    override fun handleResult(result: Any?) {
        when (this.kind) {
            19 -> {
                val result = result as zzbc?
                val eventQueue = this.target as EventQueue
                // The lock is the queue object itself, which onError also holds when it enqueues.
                // Events from the two methods are therefore queued one at a time.
                synchronized(eventQueue) {
                    eventQueue.enqueue(AdDispatcher(1, result))
                }
            }
            23 -> {
                val result = result as String?
                val jsBridge = this.target as JsBridge
                // The config is taken only when an ad response exists; otherwise null is passed to
                // zzbt.
                val adConfig: zzv? = if (jsBridge.getAdResponse() != null) {
                    jsBridge.getAdResponse().config
                } else {
                    null
                }
                val attributionReportingManager = zzbt(jsBridge.getContext(), jsBridge.getVersionInfo().afmaVersion, result, null, adConfig)
                attributionReportingManager.zzb()
            }
            else -> {
                // This cast makes a result that is neither a Boolean nor null fail with
                // ClassCastException before the listener is reached.
                val result = result as Boolean?
                val generator = this.target as SignalGenerator
                generator.listener.zza()
            }
        }
    }

    override fun logTiming(duration: Long, uid: Int) {
        // As in logEvent, the parameter is a start timestamp, and the recorded value is the time
        // elapsed since then in milliseconds.
        val duration = System.currentTimeMillis() - duration
        val sink = this.target as DiagnosticsSink
        sink.recordTiming(duration, uid)
    }

// --- members of TaggedWrapper
    override fun onApplyWindowInsets(view: View?, insets: WindowInsetsInfo?): WindowInsetsInfo? {
        // The insets must be non-null, since the !! throws otherwise. The top inset comes from the
        // compat system insets, while left and right come from the insets object directly.
        val holder = this.target as InsetsHolder
        holder.topInset = insets!!.compat.getSystemInsets().top
        holder.leftInset = insets.getLeftInset()
        holder.rightInset = insets.getRightInset()
        // update runs only after all three fields are set, so it sees one consistent set of
        // values. The insets are returned unchanged.
        holder.update()
        return insets
    }

// --- members of TaggedWrapper
    override fun setImageUri(uri: Uri) {
        // The uri is stored on the ContentInfo.Builder held as target.
        ContentInfoUtil.setUri(this.target as ContentInfo.Builder, uri)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult?) {
        // The connectionResult argument is not inspected. Any failure clears the client and the
        // error in the same way.
        val connectionState = this.target as ConnectionState
        synchronized(connectionState.lock) {
            connectionState.client = null
            if (connectionState.error != null) {
                connectionState.error = null
            }
            // notifyAll is called while holding the lock, as Java requires; calling it outside
            // would throw IllegalMonitorStateException. Threads waiting on the lock wake to find
            // client set to null.
            connectionState.lock.notifyAll()
        }
    }

    override fun onOpenMenu(menu: MenuBuilder): Boolean {
        when (this.kind) {
            1 -> {
                // Kind 1 refuses to open its own secondary menu and forwards every other open to
                // the parent. A missing parent yields false.
                val nestedSubMenuHolder = this.target as NestedMenuHolder
                if (menu === nestedSubMenuHolder.secondary) return false
                (menu as SubMenuItem).menuType.javaClass
                val parent = nestedSubMenuHolder.parent
                return parent?.onOpenMenu(menu) ?: false
            }
            else -> {
                val presenter = this.target as ActionBarMenuPresenter
                val rootMenu = menu.getRootMenu()
                // The window callback is notified only for the root menu while the overflow is
                // open and the presenter is not closing. This branch returns true in every case.
                if ((menu === rootMenu && presenter.overflowOpen)) {
                    val callback = presenter.window.callback
                    if ((callback != null && !presenter.closing)) {
                        callback.onMenuOpened(Window.FEATURE_SUPPORT_ACTION_BAR, menu)
                    }
                }
                return true
            }
        }
    }

    override fun setFlags(flags: Int) {
        // The flags are set on the ContentInfo.Builder held as target.
        ContentInfoUtil.setFlagsOn(this.target as ContentInfo.Builder, flags)
    }

    suspend fun callSuspend(collector: Collector) {
        // The scope combines the collector with the caller's coroutine context and must be
        // released once per call.
        val next = CollectorScope(collector, coroutineContext)
        try {
            (this.target as CollectLambda).invoke(next)
        } catch (throwable: Throwable) {
            // Releasing before the rethrow means the scope is released on both the failure path
            // and the normal path. The same holds for a CancellationException thrown while
            // collecting.
            next.release()
            throw throwable
        }
        next.release()
    }

    fun dismissRemovedView(index: Int) {
        val recyclerView = this.target as RecyclerView
        // getChildAt returns null for an index with no child. In that case the q call and the
        // animation clear are skipped, and only removeViewAt runs.
        val view = recyclerView.getChildAt(index)
        if (view != null) {
            recyclerView.q(view)
            view.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    /**
     * This scans the start of the input for ID3 tags using peeks only. A 10-byte window slides one
     * byte per step, up to searchLimit steps. The first tag found is decoded and any later tags
     * are skipped. Every exit except the error return rewinds the peek position and advances it by
     * the total bytes of all tags seen.
     */
    @Throws(IOException::class)
    fun readId3Metadata(input: ExtractorInput, framePredicate: HttpStack, searchLimit: Int): Id3Metadata? {
        val size = this.target as ByteReader
        var totalId3TagBytesPeeked: Int = 0
        var metadata: Id3Metadata? = null
        while (true) {
            var searchedBytes: Int = 0
            while (true) {
                // Example: at searchedBytes 3 the offset is 3, one byte is peeked into index 12,
                // and the window is indexes 3 to 12. At 10, indexes 10 to 18 shift down to 0 to 8
                // and the new byte lands at 9. The buffer therefore needs at least 19 bytes.
                val bufferOffset = searchedBytes % 10
                var peekedId3Bytes: Int
                if (bufferOffset == 0) {
                    if (searchedBytes != 0) {
                        System.arraycopy(size.data, 10, size.data, 0, 9)
                    }
                    peekedId3Bytes = 0
                } else {
                    peekedId3Bytes = bufferOffset
                }
                // The first step of each search fills the whole 10-byte window. Every later step
                // adds only the one byte that enters the window.
                val peekBytes: Int = if (searchedBytes == 0) {
                    10
                } else {
                    1
                }
                try {
                    val description = size.data
                    input.peekFully(description, bufferOffset + 10 - peekBytes, peekBytes)
                } catch (eof: EOFException) {
                    // When input runs out, the peek position is moved just past the tags already
                    // seen, and any metadata decoded so far is returned.
                    input.resetPeekPosition()
                    input.advancePeekPosition(totalId3TagBytesPeeked)
                    return metadata
                }
                size.setPosition(peekedId3Bytes)
                size.setLimit(bufferOffset + 10)
                if (size.bytesLeft() < 3) {
                    val position = size.position
                    val limit = size.limit
                    val positionLength = position.toString().length
                    val limitLength = limit.toString().length
                    Errors.report(AppUtils.buildMessage(StringBuilder(positionLength + 17 + limitLength), "position=", position, ", limit=", limit))
                    return null
                }
                val tagHeader = size.readUnsignedInt24()
                size.position -= 3
                val searchStartPosition = size.position
                // 0x494433 is "ID3"
                if (tagHeader == 4801587) {
                    // The skip moves past the marker, version, revision and flag bytes, which
                    // leaves the window at the 4-byte size. Example: a size of 1000 gives a
                    // tagLength of 1010.
                    size.skipBytes(6)
                    val synchSafeInt = size.readSynchSafeInt()
                    val tagLength = synchSafeInt + 10

                    run l2@{
                        if (metadata == null) {
                            val frameData = ByteArray(tagLength)
                            // The 10 header bytes already in the window are copied to the start of
                            // frameData. The tag body is then peeked in right after them.
                            System.arraycopy(size.data, searchStartPosition, frameData, 0, 10)
                            input.peekFully(frameData, 10, synchSafeInt)
                            val frames: MutableList<Id3Frame> = mutableListOf()
                            val byteReader = ByteReader(tagLength, frameData)
                            val header: Id3Header? = run l5@{
                                if (byteReader.bytesLeft() < 10) {
                                    FloatProperty.logWarning("Id3Decoder", "Data too short to be an ID3 tag")
                                    return@l5 null
                                } else {
                                    // The fields are read in ID3v2 header order: marker, major
                                    // version, one skipped byte, flags, and a synch-safe size.
                                    val id = byteReader.readUnsignedInt24()
                                    if (id == 4801587) {
                                        val majorVersion = byteReader.readUnsignedByte()
                                        byteReader.skipBytes(1)
                                        val readUnsignedByte = byteReader.readUnsignedByte()
                                        var framesSize = byteReader.readSynchSafeInt()
                                        if (majorVersion == 2) {
                                            if ((readUnsignedByte and 64) != 0) {
                                                FloatProperty.logWarning("Id3Decoder", "Skipped ID3 tag with majorVersion=2 and undefined compression scheme")
                                                return@l5 null
                                            }
                                        } else if (majorVersion == 3) {
                                            if ((readUnsignedByte and 64) != 0) {
                                                val extendedHeaderSize = byteReader.readExtendedHeaderSize()
                                                byteReader.skipBytes(extendedHeaderSize)
                                                // Example: a version 3 tag of size 1000 with a
                                                // 6-byte extended header keeps 1000 minus 10, which
                                                // is 990, bytes of frames.
                                                framesSize -= extendedHeaderSize + 4
                                            }
                                        } else if (majorVersion == 4) {
                                            if ((readUnsignedByte and 64) != 0) {
                                                // In version 4 the extended header size counts its
                                                // own 4 bytes, so only the remaining size minus 4
                                                // bytes are skipped.
                                                val extendedHeaderSize = byteReader.readSynchSafeInt()
                                                byteReader.skipBytes(extendedHeaderSize - 4)
                                                framesSize -= extendedHeaderSize
                                            }
                                            if ((readUnsignedByte and 16) != 0) {
                                                // Example: a version 4 tag of size 1000 with a
                                                // 12-byte extended header and the 16 flag set keeps
                                                // 1000 minus 12 minus 10, which is 978.
                                                framesSize -= 10
                                            }
                                        } else {
                                            AppUtils.warn(StringBuilder(majorVersion.toString().length + 46), "Skipped ID3 tag with unsupported majorVersion=", majorVersion, "Id3Decoder")
                                            return@l5 null
                                        }
                                        // The 128 flag is honoured only for versions 2 and 3; for
                                        // version 4 it is ignored here.
                                        val unsynchronized: Boolean = majorVersion < 4 && (readUnsignedByte and 128) != 0
                                        Id3Header(majorVersion, unsynchronized, framesSize)
                                    } else {
                                        FloatProperty.logWarning(
                                            "Id3Decoder",
                                            StringBuilder().append("Unexpected first three bytes of ID3 tag header: 0x").append(String.format("%06X", id)).toString()
                                        )
                                        null
                                    }
                                }
                            }
                            metadata = if (header != null) {
                                val majorVersion = header.majorVersion
                                val position = byteReader.position
                                // Version 2 frames have a 6-byte frame header, and versions 3 and
                                // 4 have a 10-byte one.
                                val headerSize = if (majorVersion == 2) {
                                    6
                                } else {
                                    10
                                }
                                var payloadSize = header.tagSize
                                if (header.unsynchronized) {
                                    payloadSize = ViewFinder.resolveSize(payloadSize, byteReader)
                                }
                                byteReader.setLimit(position + payloadSize)
                                var unsignedId3 = true
                                // A failed check is retried once only for version 4, with the last
                                // argument set to true. If that retry passes, unsignedId3 stays
                                // true for frame reading; if the first check passes, it becomes
                                // false.
                                if (!ViewFinder.validateTag(byteReader, majorVersion, headerSize, false)) {
                                    if (majorVersion != 4 || !ViewFinder.validateTag(byteReader, 4, headerSize, true)) {
                                        AppUtils.warn(StringBuilder(majorVersion.toString().length + 45), "Failed to validate ID3 tag with majorVersion=", majorVersion, "Id3Decoder")
                                        // Leaving here skips the assignment, so metadata stays
                                        // null while this tag's bytes are still counted. The next
                                        // ID3 tag found will then get its own decode attempt.
                                        return@l2
                                    }
                                } else {
                                    unsignedId3 = false
                                }
                                // Frames are read while a full frame header still fits. A null
                                // frame is dropped rather than added.
                                while (byteReader.bytesLeft() >= headerSize) {
                                    val frame = ViewFinder.readFrame(majorVersion, byteReader, unsignedId3, framePredicate)
                                    if (frame != null) {
                                        frames.add(frame)
                                    }
                                }
                                Id3Metadata(frames)
                            } else {
                                null
                            }
                        } else {
                            // Once a tag has been decoded, later tags are only stepped over by
                            // their body size.
                            input.advancePeekPosition(synchSafeInt)
                        }
                    }
                    totalId3TagBytesPeeked += tagLength
                    break
                }
                // A byte for which findSyncByte gives -1 lets the window slide on. Any other
                // result ends the search and returns what was found.
                val firstThreeBytes = DocumentPathUtils.findSyncByte(size.readByte())
                if (firstThreeBytes == -1) {
                    if (searchedBytes == 0) {
                        size.skipAhead(20)
                    }
                    // Example: with a searchLimit of 0, the first miss raises searchedBytes to 1,
                    // which is above the limit, so only one window is checked.
                    if (++searchedBytes <= searchLimit) {
                        continue
                    }
                }
                input.resetPeekPosition()
                input.advancePeekPosition(totalId3TagBytesPeeked)
                return metadata
            }
        }
    }

    fun postResponse(request: Request<*>, response: ResponseData?, action: Action?) {
        // The request is finished and marked with "post-response" on the calling thread. The
        // runnable is only queued on the executor's handler, so delivery happens later on that
        // handler's thread.
        request.finish()
        request.addMarker("post-response")
        val runnable = DeliveryRunnable(request, response, action, 2)
        val executor = this.target as TaskExecutor
        executor.handler.post(runnable)
    }

    override fun setExtras(extras: Bundle?) {
        // The extras Bundle, which may be null, is set on the ContentInfo.Builder held as target.
        ContentInfoUtil.setExtrasOn(this.target as ContentInfo.Builder, extras)
    }

    override fun onError(error: Throwable) {
        // Kind 19 queues the error's message, which can be null, under the queue's lock. Kind 23
        // passes the error with a fixed label to zzt.zzh().f. Other kinds ignore the error.
        when (this.kind) {
            19 -> {
                val message = error.message
                val eventQueue = this.target as EventQueue
                synchronized(eventQueue) {
                    eventQueue.enqueue(MessageEvent(message, 3))
                }
            }
            23 -> {
                zzt.zzh().f("DefaultGmsgHandlers.attributionReportingManager", error)
            }
        }
    }

    override fun onEngineUnavailable() {
        // The same fixed message is reported every time, whatever caused the engine to be missing.
        val  error = JsEngineException("Cannot get Javascript Engine")
        val sink = this.target as ErrorSink
        sink.reportError(error)
    }

    override fun get(): Any? {
        // A supplied value that is not an Application throws ClassCastException here. A null value
        // is still wrapped.
        val application = (this.target as ApplicationSupplier).get() as Application?
        return ApplicationWrapper(application)
    }

// --- moved from the app part (TaggedWrapper.kt): NextClickListener's onNextClick, a "next page" button of a
// ViewPager2 held in target, through R8-renamed ViewPager2 members (x, d). The reader's search has no pager and no
// app code builds a TaggedWrapper for it, so it left the build with its interface:
    NextClickListener,
    override fun onNextClick(v: View?) {
        // The clicked view must be a ViewPager2. The current index is read from that view, while
        // the move is applied to binding.pager.
        val currentItem = (v as ViewPager2).getCurrentItem()
        val binding = this.target as SearchHistoryBinding
        val currentViewPosition: Int = currentItem + 1
        val viewPager = binding.pager as ViewPager2
        // The d call with the next index runs only when x is true on the bound pager; otherwise
        // the click does nothing.
        if (viewPager.x) {
            viewPager.d(currentViewPosition, true)
        }
    }
