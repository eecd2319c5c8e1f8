/*
 * Decodes the bitmap for a position on IO, then sets it on the view in the caller's context.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun setBitmapInView(
    outer: ViewKey,
    position: Int,
) {
    val bitmap = withContext(Dispatchers.IO) {
        BitmapDecoder.decodeAt(outer, position)
    }
    // 设置位图到视图
    outer.view.viewKey.setImageBitmap(bitmap)
}
