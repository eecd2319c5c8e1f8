package unnamed

import android.os.Environment
import io.github.obriza.androidfilepicker.ui.FilePickerActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.quavilio.djvureaderdocviewer.App

/**
 * Coroutine bodies for [DocumentScanner], [FilePickerActivity], [ContentLoaderHolder]
 * and [ResourceImageRequest], selected by [kind].
 */
class DocumentTaskCoroutine : suspend (CoroutineScope) -> Any? {
    private val kind: Int
    private val target: Any
    private var resId = 0

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * This constructor is the only one that sets resId, and kind 3 falls through to the
     * resource-decoding branch of invoke.
     */
    constructor(request: ResourceImageRequest, resId: Int) {
        kind = 3
        target = request
        this.resId = resId
    }

    /**
     * Kinds 0 to 2 pick the target type, and any other kind decodes resId at half the screen size.
     * If the target does not match its kind, the cast throws ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> scanDocuments(target as DocumentScanner)
        1 -> loadFiles(target as FilePickerActivity)
        2 -> (target as ContentLoaderHolder).loader.load()
        else -> BitmapUtils.decodeSampledResource(
            (target as ResourceImageRequest).context.resources,
            resId,
            ScreenUtils.screenWidth() / 2,
            ScreenUtils.screenHeight() / 2
        )
    }

    private suspend fun scanDocuments(scanner: DocumentScanner) {
        withContext(Dispatchers.Main, ScannerBlock(scanner, 2))

        // Documents downloaded by the app itself
        val appDownloads = File(App.instance.applicationContext.filesDir, "DjVu Reader Downloads")
        // The app's own download folder is always scanned, before and regardless of the settings
        // below.
        if (appDownloads.exists()) {
            scanner.scanDirectory(appDownloads)
        }

        val settings = ScanSettings.getInstance()
        // The settings are checked in priority order and only the first enabled one runs. If none
        // is enabled, only the app's download folder is scanned.
        if (settings.scanAllStorage) {
            DocumentScanner.scanStorage(scanner)
        } else if (settings.scanDownloads) {
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (downloads.exists()) {
                scanner.scanDirectory(downloads)
            }
        } else if (settings.scanFolders) {
            scanner.scanDirectories(ScanSettings.getInstance().scanFolderList)
        }

        withContext(Dispatchers.Main, ScannerBlock(scanner, 1))
        withContext(Dispatchers.Main, ScannerBlock(scanner, 3))
    }

    private suspend fun loadFiles(activity: FilePickerActivity) {
        val files: List<File> = when (activity.P.ordinal) {
            0, 1 -> if (activity.O) {
                activity.Q
            } else {
                val path = activity.L
                val filter = activity.I
                // listFiles returns null when the path is not a readable directory, and that case
                // yields an empty list.
                val listed = File(path).listFiles(filter)
                if (listed == null) emptyList() else pu0.A(gf.P(listed.copyOf()))
            }
            2 -> pu0.A(activity.R.map { File(it) })
            else -> throw NoWhenBranchMatchedException()
        }

        // The list is handed back on the main thread.
        withContext(Dispatchers.Main, ContextBlock(activity, files, 5))
    }
}
