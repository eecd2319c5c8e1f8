// Library-serving parts split off unnamed.ImageLoadCoroutine (ImageLoadCoroutine.kt), which the app never reaches;
// kept out of the build (never compiled).
// It holds setBitmapFromEntries (DataStore DataInitializer migrations), loadUriImage (Uri suspend call of an
// ads-services style wrapper), drainCounter (coroutine worker), transformValue, fetchTopicsForRequest
// (TopicsDataSource) and runCoroutine.
// The "// ---" lines say where each block stood.

// --- imports used only by the library parts
import android.net.Uri
import kotlinx.coroutines.ensureActive

// --- top-level function
internal suspend fun setBitmapFromEntries(entries: List<DetailEntry>, self: DataInitializer) {
    EntryLoader.load(entries, self)
}

// --- top-level functions
internal suspend fun loadUriImage(
    outer: DownloadRequest,
    uri: Uri?,
) {
    outer.source.fetch(uri)
}

// Receives values from the channel and hands each to the block until the counter drops to zero.
internal suspend fun drainCounter(
    state: WorkerState,
) {
    val pending = state.pending
    // A non-positive start would make the do-while decrement past zero and never stop.
    check(pending.get() > 0)
    do {
        // Cancellation is checked before each receive.
        state.scope.coroutineContext.ensureActive()
        val block = state.block
        val value = state.channel.receive()
        block(value)
    } while (pending.decrementAndGet() != 0)
}

internal suspend fun transformValue(
    self: suspend (Any?) -> Any?,
    value: Any?,
): Any? {
    val v = self(value)
    return v
}

internal suspend fun fetchTopicsForRequest(
    outer: TopicsDataSource,
    request: TopicsRequest,
): Any? {
    val result = outer.api.fetchTopics(request)
    return result
}

internal suspend fun runCoroutine(self: Coroutine, result: String?) {
    self.run(result)
}

// --- loadCoverImage: nothing in the app builds a CoverView ---
internal suspend fun loadCoverImage(self: CoverView, entry: String?) {
    // Decoding runs on IO, and the view is set only after control returns to the caller's
    // dispatcher.
    val data = withContext(Dispatchers.IO) {
        DataLoader.load(entry)
    }
    (self.config.imageView as ImageView).setImageBitmap(data)
}

