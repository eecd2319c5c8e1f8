/*
 * Finds document files on device storage and reads each one's book info, passing results to a
 * ListCallback on the main thread. A scan walks the Downloads folder, MediaStore rows and storage
 * volume roots, and sends every path through scanFile, which builds a DetailEntry keyed by
 * FileKeys.keyFor. loadBookInfo opens DJVU files with DjvuCore, renders a cover if none is stored,
 * and reports metadata and page count. start() must reset scanCount, progress and both entry lists
 * before each new scan job, because those counters are shared.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import ru.quavilio.djvu.DjvuCore
import ru.quavilio.djvureaderdocviewer.App
import ru.quavilio.djvureaderdocviewer.activity.MainActivity
import ru.quavilio.djvureaderdocviewer.model.DjvuMetaData
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.AbstractList
import java.util.EmptyStackException
import java.util.Stack
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.quavilio.pdfium.common.ICore
import ru.quavilio.pdfium.common.IDocument

/**
 * The scope receives onFileFound, onCoverReady and onBookInfoLoaded, and its activity is asked to
 * refreshScanState after each loaded entry.
 */
class DocumentScanner(activity: MainActivity, val scope: ListCallback) {

    /**
     * Counts only files skipped by the exclude list, not hidden files, and is changed on the main
     * thread.
     */
    var scanCount = 0
    val contextHelper = StringFormat.scopeOf(activity)
    /**
     * Entries waiting for updateBatch; it may hold duplicates, which updateBatch removes with
     * distinct.
     */
    val queuedItems = mutableListOf<DetailEntry>()
    /**
     * Entries already passed to loadEntries; addItems compares new entries against it by equals.
     */
    val loadedItems = mutableListOf<DetailEntry>()
    /** The running scan (DocumentTaskCoroutine kind 0), null when none runs. */
    @JvmField
    var scanJob: Job? = null
    /** How many found entries have had their book info read; changed only on the main thread. */
    @JvmField
    var progress = 0

    /** Starts a scan on IO; the counters and lists of the previous scan start again from empty. */
    fun start() {
        scanCount = 0
        progress = 0
        loadedItems.clear()
        queuedItems.clear()
        scanJob = contextHelper.launch(Dispatchers.IO) { DocumentTaskCoroutine(this@DocumentScanner, 0).invoke(this) }
    }

    /**
     * The sha1 becomes the entry key, which loadBookInfo also uses as the cover file name.
     */
    suspend fun loadEntry(sha1: String, path: String) {
        loadBookInfo(this, sha1, path)
    }

    /** Called on the main thread when an entry's book info has been read. */
    fun onLoaded(entry: DetailEntry) {
        progress++
        scope.activity.refreshScanState()
    }

    /**
     * With the scanHidden preference set, only the file's own name and its direct parent are
     * checked, so /a/.x/b/f.djvu still passes.
     */
    suspend fun scanFile(filePath: String) {
        val file = File(filePath)
        val parent = file.parentFile
        if (AppPrefs.getInstance().scanHidden) {
            if (file.name.startsWith(".")) return
            if (parent?.name?.startsWith(".") == true) return
        }
        // Kotlin's File.startsWith compares whole path segments, so excluding /sdcard/Books skips
        // /sdcard/Books/a.djvu but not /sdcard/BooksOld/a.djvu.
        if (AppPrefs.getInstance().excludeList.any { file.startsWith(File(it)) }) {
            withContext(Dispatchers.Main) { scanCount++ }
            return
        }

        // A missing file or an empty key makes the path drop out without any callback.
        val metaKey: DetailEntry? =
            if (filePath.isNotEmpty() && File(filePath).exists()) {
                val key = FileKeys.keyFor(filePath)
                if (key.isNotEmpty()) DetailEntry(key, filePath) else null
            } else {
                null
            }
        if (metaKey != null) {
            // The listener gets the entry before its book info is read, so it can show the file
            // while metadata loads.
            withContext(Dispatchers.Main) { scope.onFileFound(metaKey) }
            loadBookInfoStep(this, metaKey)
        }
    }

    /**
     * Roots are walked one after another, and scanFile keeps no record of seen paths, so a file
     * reached by more than one route is reported each time.
     */
    suspend fun scanPaths(paths: List<String>) {
        paths.forEach { scanDirectory(File(it)) }
    }

    /**
     * Duplicates inside items are not removed here; updateBatch applies distinct before calling.
     */
    fun addItems(items: AbstractList<DetailEntry>) {
        val newItems = items.filter { !loadedItems.contains(it) }.toTypedArray()
        loadedItems.addAll(newItems)
        contextHelper.launch(Dispatchers.IO) {
            loadEntries(newItems, this@DocumentScanner)
        }
    }

    /**
     * Depth-first walk with an explicit stack: files in a directory are scanned at once, while its
     * subdirectories are pushed and the last one pushed is visited first.
     */
    suspend fun scanDirectory(directory: File) {
        val filter = ScanFilter()
        val stack = Stack<File>()
        stack.push(directory)
        while (!stack.empty()) {
            val currentDir = stack.pop()
            // A stopped scan ends here, also in folders that hold no document.
            currentCoroutineContext().ensureActive()
            // listFiles gives null for an unreadable directory, which is then treated as empty.
            val files = currentDir.listFiles(filter as java.io.FileFilter) ?: emptyArray()
            try {
                for (f in files) {
                    if (f.isDirectory) {
                        stack.push(f)
                    } else {
                        scanFile(f.absolutePath)
                    }
                }
            } catch (e: EmptyStackException) {
                // The rest of this directory is skipped; the remaining stack is still scanned
            }
        }
    }

    /**
     * Each supported format adds its MIME types, so two formats with one and two types give
     * "mime_type IN (?,?,?)".
     */
    suspend fun queryMediaStoreFiles() {
        val resolver = App.instance.applicationContext.contentResolver
        val uri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
        val supportedFormats = FileFormat.entries.filter { it != FileFormat.UNKNOWN }
        val mimeTypes = supportedFormats.map { it.mimeTypes }
        val selectionArgs = mutableListOf<String>()
        mimeTypes.forEach { selectionArgs.addAll(it) }
        val cursor = try {
            // Newest modified files come first.
            // One placeholder for each MIME type.
            val selection = "mime_type IN (" + selectionArgs.joinToString(",") { "?" } + ")"
            resolver.query(uri, projection, selection, selectionArgs.toTypedArray(), MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")
        } catch (e: Exception) {
            // Cancellation is rethrown so a stopped scan ends; any other query failure leaves a
            // null cursor and nothing is scanned.
            if (e is CancellationException) throw e
            null
        }
        cursor?.use { c ->
            try {
                while (c.moveToNext()) {
                    val idx = c.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    if (idx == -1) continue
                    val path = c.getString(idx)
                    scanFile(path)
                }
            } catch (e: Exception) {
                // Any other error ends the walk over the remaining rows, and use still closes the
                // cursor.
                if (e is CancellationException) throw e
            }
        }
    }

    companion object {
        val externalStoragePath: String = Environment.getExternalStorageDirectory().absolutePath

        /**
         * Only DJVU files get a decoder; others return with no callback. The cover comes first,
         * then sorted metadata and page count, and the document is closed only after the
         * main-thread callback.
         */
        suspend fun loadBookInfo(scanner: DocumentScanner, key: String, path: String) {
            val file = File(path)
            val context = App.instance.applicationContext

            val decoderAndDoc: Pair<ICore, IDocument>? = try {
                val decoder: ICore? = when (FormatDetector.detect(file.absolutePath)) {
                    FileFormat.DJVU -> DjvuCore(context)
                    else -> null
                }
                // This return leaves loadBookInfo itself, not just the try expression.
                if (decoder == null) return
                val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                val doc = decoder.newDocument(file.absolutePath, Uri.fromFile(file), pfd, "")
                doc?.let { Pair(decoder, it) }
            } catch (e: IOException) {
                null
            }

            if (decoderAndDoc == null) return
            val decoder = decoderAndDoc.first
            val doc = decoderAndDoc.second

            val fileSize = file.length()

            // When a cover file already exists, renderCover is not called and onCoverReady is not
            // sent.
            if (!File(FileFinder.coverDir(App.instance.applicationContext), key).exists()) {
                val success = renderCover(decoder, doc, fileSize, key)
                if (success) {
                    withContext(Dispatchers.Main) { scanner.scope.onCoverReady(key) }
                }
            }

            val metaKeys = decoder.getMetaAllKeys(doc)
            val sortedKeys = if (metaKeys.size <= 1) metaKeys.toList() else metaKeys.sorted()
            val metaList = buildList {
                for (metaKey in sortedKeys) {
                    add(DjvuMetaData(metaKey, decoder.getMetaText(doc, metaKey)))
                }
            }

            val pageCount = decoder.getPageCount(doc)
            val bookInfo = BookInfo(key, path, metaList, pageCount)
            withContext(Dispatchers.Main) { scanner.scope.onBookInfoLoaded(bookInfo) }
            decoder.closeDocument(doc)
        }

        private fun renderCover(decoder: ICore, doc: IDocument, fileSize: Long, name: String): Boolean {
            // A cover that already exists counts as rendered
            if (File(FileFinder.coverDir(App.instance.applicationContext), name).exists()) return true
            try {
                val pageCount = decoder.getPageCount(doc)
                // pageCount 0 is checked before dividing; a 50 MiB file with 4 pages averages 12.5
                // MiB per page, above the 10 MiB limit, so no cover is made.
                if (pageCount == 0 || fileSize / pageCount > 1048576 * 10) return false

                val pageSize = decoder.getPageSize(doc, 0) ?: return false
                var width = pageSize.width
                if (width <= 0) return false
                var height = pageSize.height
                if (height <= 0) return false

                // Each side is halved once if it is 1024 or more, then both are halved together
                // until both are below 1024: 2480x3508 becomes 1240x1754, then 620x877.
                if (width >= 1024) width /= 2
                if (height >= 1024) height /= 2
                while (width >= 1024 || height >= 1024) {
                    width /= 2
                    height /= 2
                }

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                // -1 as an ARGB int is opaque white, so parts the decoder does not paint stay
                // white.
                bitmap.eraseColor(-1)
                decoder.openPage(doc, 0)
                decoder.renderPageBitmap(doc, bitmap, 0, 0, 0, bitmap.width, bitmap.height, null)

                val file = FileFinder.coverFile(App.instance.applicationContext, name) ?: return false
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }
                return true
            } catch (e: IOException) {
                return false
            } catch (e: OutOfMemoryError) {
                return false
            }
        }

        /**
         * Order: Downloads (only if scanDownloads is set), then MediaStore, then every storage
         * volume root, falling back to external storage when no volume is reported.
         */
        suspend fun scanLibraryRoots(scanner: DocumentScanner) {
            if (AppPrefs.getInstance().scanDownloads) {
                val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                if (downloads.exists()) scanner.scanDirectory(downloads)
            }
            scanner.queryMediaStoreFiles()

            val volumes = StorageVolumes.getStorageInfos(App.instance.applicationContext)
            val paths = mutableListOf<String>()
            volumes.forEach { paths.add(it.path) }
            val roots = if (paths.isEmpty()) listOf(externalStoragePath) else paths
            scanner.scanPaths(roots)
        }
    }
}

/** Hands the queued entries to addItems on the main thread, each once, and empties the queue. */
internal fun updateBatch(scanner: DocumentScanner) {
    // distinct keeps the first of equal entries; the queue is cleared after handing off, so later
    // batches start empty.
    scanner.addItems(ArrayList(scanner.queuedItems.distinct()))
    scanner.queuedItems.clear()
}
