package unnamed

import android.graphics.Bitmap
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * kind selects which interface methods are meaningful. Each method casts target to the type its
 * kind stores, so calling a method meant for another kind throws ClassCastException.
 */
class TaggedWrapper(@JvmField val kind: Int, @JvmField var target: Any?) :
    ImageCallback
{
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
        }
    }
    constructor(
        language: LinearLayout, 
        extras: AppCompatSpinner, 
        cmake: TextView, 
        bazel: TextView, 
        swc: TextView
    ) : this(6, extras)

    override fun applyBitmap(bitmap: Bitmap?) {
        val size = this.target as PreviewViewHolder
        if (bitmap != null) {
            size.showBitmap(bitmap)
        } else {
            size.showIconPlaceholder()
        }
        // Progress is hidden and the preview task cancelled whether or not a bitmap arrived.
        size.hideProgress()
        size.cancelPreviewTask()
    }

    override fun showProgress() {
        val size = this.target as PreviewViewHolder
        size.showBitmap(null)
        when (size.bindingType) {
            0 -> {
                val size = size.binding as AppCompatTextBinding
                (size.iconView as AppCompatImageView).setVisibility(4)
                (size.previewView as AppCompatImageView).setVisibility(4)
                (size.progressView as CircularProgressIndicator).setVisibility(0)
            }
            else -> {
                val size = size.binding as TextViewBinding
                (size.iconView as AppCompatImageView).setVisibility(4)
                (size.previewView as AppCompatImageView).setVisibility(4)
                (size.progressView as CircularProgressIndicator).setVisibility(0)
            }
        }
    }

    override fun clearContent() {
        val size = this.target as PreviewViewHolder
        size.showIconPlaceholder()
        size.cancelPreviewTask()
        size.hideProgress()
    }
}
