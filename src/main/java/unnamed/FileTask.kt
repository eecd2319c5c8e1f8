package unnamed

import java.io.File

/**
 * The end of an export for ExportController.updateState: kind 0 is the written PDF file, kind 1
 * the folder that holds the copied PNG files.
 */
class FileTask(@JvmField val file: File, @JvmField val kind: Int)
