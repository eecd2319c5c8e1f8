/*
 * Moves a PdfView along one axis while a ValueAnimator runs, serving as that animator's update
 * listener and also its end/cancel listener, with state kept in the owning ScrollAnimator. Kind 0
 * treats each animated Float as the new x offset and keeps the current y; any other kind treats it
 * as the y offset and keeps x. Each frame moves the view and then recomputes the current page.
 * When the animation ends or is cancelled, pages are loaded, the owner's animating flag is cleared
 * and notifyDone is called.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import ru.quavilio.pdfviewer.PdfView;

public final class DjvuAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the axis: 0 is horizontal, every other value is vertical.
     */
    public final int kind;
    public final ScrollAnimator owner;

    public DjvuAnimatorListener(ScrollAnimator owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        // Both branches do the same work, so a cancelled scroll leaves the view in the same
        // settled state as a finished one.
        switch (this.kind) {
            case 0:
                this.owner.view.loadPages();
                this.owner.animating = false;
                this.owner.notifyDone();
                return;
            default:
                this.owner.view.loadPages();
                this.owner.animating = false;
                this.owner.notifyDone();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                this.owner.view.loadPages();
                this.owner.animating = false;
                this.owner.notifyDone();
                return;
            default:
                this.owner.view.loadPages();
                this.owner.animating = false;
                this.owner.notifyDone();
                return;
        }
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                // The cast assumes the animator yields Float values, as a float animator does; any
                // other value type throws ClassCastException here.
                float x = ((Float) animation.getAnimatedValue()).floatValue();
                PdfView view = this.owner.view;
                view.moveTo(x, view.getCurrentYOffset());
                // The page is recomputed after every move, so the current page follows the offset
                // during the animation and not just at its end.
                view.updatePageForOffset();
                return;
            default:
                float y = ((Float) animation.getAnimatedValue()).floatValue();
                view = this.owner.view;
                view.moveTo(view.getCurrentXOffset(), y);
                view.updatePageForOffset();
                return;
        }
    }
}
