package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import ru.quavilio.pdfviewer.PdfView;

/**
 * Moves and zooms a PdfView over time: animated scrolls to an offset (DjvuAnimatorListener),
 * animated zooms, and free flings that PdfView.computeScroll steps through.
 */
public final class ScrollAnimator {
    public final PdfView view;
    public final OverScroller overScroller;
    public ValueAnimator animation;
    /** A free fling is running; computeScroll snaps to a page when it ends. */
    public boolean flinging = false;
    /** An animated scroll to a page is running. */
    public boolean animating = false;

    public ScrollAnimator(PdfView view) {
        this.view = view;
        this.overScroller = new OverScroller(view.getContext());
    }

    public void animateX(float from, float to) {
        stop();
        animation = ValueAnimator.ofFloat(from, to);
        DjvuAnimatorListener listener = new DjvuAnimatorListener(this, 0);
        start(listener, listener);
    }

    public void animateY(float from, float to) {
        stop();
        animation = ValueAnimator.ofFloat(from, to);
        DjvuAnimatorListener listener = new DjvuAnimatorListener(this, 1);
        start(listener, listener);
    }

    /** Zooms from one value to another keeping the point (centerX, centerY) of the view in place. */
    public void animateZoom(float centerX, float centerY, float from, float to) {
        stop();
        animation = ValueAnimator.ofFloat(from, to);
        ZoomListener listener = new ZoomListener(centerX, centerY);
        start(listener, listener);
    }

    private void start(ValueAnimator.AnimatorUpdateListener updates, Animator.AnimatorListener ends) {
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(updates);
        animation.addListener(ends);
        animation.setDuration(400);
        animation.start();
    }

    public void startFling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        stop();
        flinging = true;
        overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        view.postInvalidateOnAnimation();
    }

    /** Stops any animation and fling. */
    public void stop() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        flinging = false;
        overScroller.forceFinished(true);
    }

    /** A scroll or fling is over: the selection and quote menus may show again. */
    public void notifyDone() {
        view.setScrolling(false);
    }

    private final class ZoomListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
        private final float centerX;
        private final float centerY;

        ZoomListener(float centerX, float centerY) {
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.zoomCenteredAt((Float) animation.getAnimatedValue(), new PointF(centerX, centerY));
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            view.loadPages();
            notifyDone();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            view.loadPages();
            view.snapToPage();
            notifyDone();
        }
    }
}
