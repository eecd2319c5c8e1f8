/*
 * Routes image-loading callbacks to a PreviewViewHolder held in target, switching its item between
 * a progress state, a loaded bitmap and an icon placeholder. showProgress puts the item into the
 * loading state; applyBitmap and clearContent both leave it by hiding progress and cancelling the
 * holder's preview task.
 */
package unnamed

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner

/**
 * kind tags the wrapper; each ImageCallback method casts target to PreviewViewHolder, so target
 * must hold one when they run.
 */
class TaggedWrapper(@JvmField val kind: Int, @JvmField var target: Any?) :
    ImageCallback
{
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
        }
    }
    constructor(
        layout: LinearLayout, 
        spinner: AppCompatSpinner, 
        keyView: TextView, 
        cancelView: TextView, 
        applyView: TextView
    ) : this(6, spinner)

    override fun applyBitmap(bitmap: Bitmap?) {
        val holder = this.target as PreviewViewHolder
        // A null bitmap falls back to the icon placeholder instead of an empty preview.
        if (bitmap != null) {
            holder.showBitmap(bitmap)
        } else {
            holder.showIconPlaceholder()
        }
        holder.hideProgress()
        holder.cancelPreviewTask()
    }

    override fun showProgress() {
        val holder = this.target as PreviewViewHolder
        holder.showBitmap(null)
        // bindingType 0 selects the card binding; every other value is treated as the row binding.
        when (holder.bindingType) {
            0 -> {
                val binding = holder.binding as LibraryItemCardBinding
                binding.iconView.setVisibility(View.INVISIBLE)
                binding.previewView.setVisibility(View.INVISIBLE)
                binding.progressView.setVisibility(View.VISIBLE)
            }
            else -> {
                val binding = holder.binding as LibraryItemRowBinding
                binding.iconView.setVisibility(View.INVISIBLE)
                binding.previewView.setVisibility(View.INVISIBLE)
                binding.progressView.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun clearContent() {
        val holder = this.target as PreviewViewHolder
        holder.showIconPlaceholder()
        holder.cancelPreviewTask()
        holder.hideProgress()
    }
}
