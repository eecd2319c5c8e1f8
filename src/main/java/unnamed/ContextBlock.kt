package unnamed

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import ru.quavilio.djvu.DjvuCore
import ru.quavilio.djvureaderdocviewer.activity.MainActivity
import ru.quavilio.pdfium.common.ICore
import ru.quavilio.pdfium.common.IDocument

/**
 * Opens the book at path for a conversion (ConvertDocumentCoroutine runs it on the IO
 * dispatcher): the engine and the open document, or null when the file cannot be read or is not
 * a DjVu document. The caller closes the document.
 */
class ContextBlock(
    private val path: String,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Pair<ICore, IDocument>? {

    override suspend fun invoke(scope: CoroutineScope): Pair<ICore, IDocument>? {
        val file = File(path)
        val core: ICore = DjvuCore(activity)
        val document = try {
            core.openFile(file, "")
        } catch (e: IOException) {
            return null
        }
        // The engine hands back a document with native handle 0 when it cannot read the file.
        if (document.nativeDoc() == 0L) {
            document.close()
            return null
        }
        return Pair(core, document)
    }
}
