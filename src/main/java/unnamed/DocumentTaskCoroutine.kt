/*
 * Runs one of two background jobs chosen by an integer kind. Kind 0 drives a document scan: it
 * signals the scanner on the main thread, scans the app's own download folder, then scans one
 * preference-selected source, and finishes with two more main-thread signals. Kind 1 builds the
 * file picker's list from its mode and location and passes it to showFiles on the main thread. The
 * companion starts kind 1 on IO in the activity's lifecycle scope, so the job is cancelled along
 * with that scope.
 */
package unnamed

import android.os.Environment
import io.github.obriza.androidfilepicker.ui.FilePickerActivity
import java.io.File
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine bodies for [DocumentScanner], [FilePickerActivity], [ContentLoaderHolder]
 * and [ResourceImageRequest], selected by [kind].
 */
class DocumentTaskCoroutine : suspend (CoroutineScope) -> Any? {
    private val kind: Int
    private val target: Any

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 0 scans for documents and kind 1 lists the file picker's folder. If the target does not
     * match its kind, the cast throws ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> scanDocuments(target as DocumentScanner)
        1 -> loadFiles(target as FilePickerActivity)
        else -> throw IllegalArgumentException("kind $kind")
    }

    private suspend fun scanDocuments(scanner: DocumentScanner) {
        // ScannerBlock is sent code 2 before any scanning and codes 1 then 3 afterwards, in that
        // order.
        withContext(Dispatchers.Main, ScannerBlock(scanner, 2))

        // Documents downloaded by the app itself (DownloadTask saves them there)
        val appDownloads = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "DjVu Reader Downloads")
        if (appDownloads.exists()) {
            scanner.scanDirectory(appDownloads)
        }

        val settings = AppPrefs.getInstance()
        // At most one source is scanned here. scanAll takes priority over scanDownloads, which
        // takes priority over scanFilter. With none set, only the app folder above is scanned.
        if (settings.scanAll) {
            DocumentScanner.scanLibraryRoots(scanner)
        } else if (settings.scanDownloads) {
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (downloads.exists()) {
                scanner.scanDirectory(downloads)
            }
        } else if (settings.scanFilter) {
            scanner.scanPaths(AppPrefs.getInstance().filterList)
        }

        withContext(Dispatchers.Main, ScannerBlock(scanner, 1))
        withContext(Dispatchers.Main, ScannerBlock(scanner, 3))
    }

    private suspend fun loadFiles(activity: FilePickerActivity) {
        // Modes are matched by ordinal. Ordinals 0 and 1 browse storage, and 2 turns the
        // activity's initFiles paths into File objects.
        val files: List<File> = when (activity.mode.ordinal) {
            0, 1 -> if (activity.atStorageRoots) {
                activity.storageRoots
            } else {
                val path = activity.currentPath
                val filter = activity.fileFilter
                // listFiles returns null when the path is not a readable directory, and this gives
                // an empty list. Otherwise entries are sorted by File's natural order, which
                // compares path names.
                val listed = File(path).listFiles(filter)
                if (listed == null) emptyList() else listed.sorted()
            }
            2 -> activity.initFiles.map { File(it) }
            else -> throw NoWhenBranchMatchedException()
        }

        // The list is built off the main thread, and only this hand-over runs on Dispatchers.Main.
        withContext(Dispatchers.Main) { activity.showFiles(files) }
    }

    companion object {
        /** Lists the picker's folder (kind 1) on IO, in the activity's scope. */
        @JvmStatic
        fun loadFiles(activity: FilePickerActivity) {
            // The launched job is not returned, so callers cannot wait for it or cancel it
            // directly.
            activity.lifecycleScope.launch(Dispatchers.IO) { DocumentTaskCoroutine(activity, 1).invoke(this) }
        }
    }
}
