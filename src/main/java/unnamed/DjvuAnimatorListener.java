package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import ru.quavilio.pdfviewer.PdfView;

/**
 * kind 0 animates the horizontal offset and any other kind the vertical one. Both share the same
 * finish handling.
 */
public final class DjvuAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ScrollAnimator owner;

    public DjvuAnimatorListener(ScrollAnimator owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Cancel and end do the same work, so an interrupted animation leaves pages loaded and the
     * animating flag cleared, just like a finished one.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 0:
                ((PdfView) this.owner.view).loadPages();
                ScrollAnimator scrollAnimator = this.owner;
                scrollAnimator.animating = false;
                scrollAnimator.notifyDone();
                return;
            default:
                ((PdfView) this.owner.view).loadPages();
                ScrollAnimator actionBuilder2 = this.owner;
                actionBuilder2.animating = false;
                actionBuilder2.notifyDone();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                ((PdfView) this.owner.view).loadPages();
                ScrollAnimator scrollAnimator = this.owner;
                scrollAnimator.animating = false;
                scrollAnimator.notifyDone();
                return;
            default:
                ((PdfView) this.owner.view).loadPages();
                ScrollAnimator actionBuilder2 = this.owner;
                actionBuilder2.animating = false;
                actionBuilder2.notifyDone();
                return;
        }
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                // The animated value becomes the x offset while y is kept, and visible pages are
                // recomputed after every move.
                float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
                PdfView djvuView = (PdfView) this.owner.view;
                djvuView.moveTo(floatValue, djvuView.getCurrentYOffset());
                djvuView.updatePageForOffset();
                return;
            default:
                // The animated value becomes the y offset while x is kept.
                float floatValue2 = ((Float) animation.getAnimatedValue()).floatValue();
                PdfView djvuView2 = (PdfView) this.owner.view;
                djvuView2.moveTo(djvuView2.getCurrentXOffset(), floatValue2);
                djvuView2.updatePageForOffset();
                return;
        }
    }
}
