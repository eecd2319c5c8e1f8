package unnamed

import android.graphics.Bitmap

/**
 * Thumbnail loader class.
 *
 *  @param [loaderConfig] Loader configuration.
 */
class ThumbnailLoader(
    private val cacheRegistry: CacheRegistry,
    private val loaderConfig: LoaderConfig,
) : BaseLoader(loaderConfig.host) {

    companion object {
        private const val defaultFlag = 0
    }

    private var entry: DataCache? = null

    suspend fun loadThumbnail(paidPathParam: String): Bitmap? {
        val paidPathName = execute(
            vn.a,
            PathRequest(paidPathParam, null, 1)
        ) as String
        // A file that is not found yields null rather than an exception.
        val documentFile = host.context.findFile(paidPathName) ?: return null
        // Asks for one sixth of each screen dimension. For example, a 1080x1920 screen gives
        // 180x320.
        return decode(
            reqWidth = screenWidth / 6,
            reqHeight = screenHeight / 6,
            pathName = documentFile.absolutePath
        )
    }
}
