package unnamed

/** The document formats the app knows; UNKNOWN is any other file. */
enum class FileFormat(@JvmField val mimeType: String) {
    DJVU("image/vnd.djvu"),
    UNKNOWN("application/octet-stream");

    /** The MIME types under which MediaStore lists files of this format. */
    val mimeTypes: List<String>
        get() = listOf(mimeType)
}
