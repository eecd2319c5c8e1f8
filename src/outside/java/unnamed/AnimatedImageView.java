/*
 * ImageView that relays its own animation start and end callbacks to an optional
 * AnimationListener, and recolors a ShapeDrawable background instead of replacing it when a color
 * is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class AnimatedImageView extends ImageView {

    public int backgroundColor;

    public Animation.AnimationListener animationListener;

    public AnimatedImageView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        if(animationListener != null) animationListener.onAnimationEnd(getAnimation());
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        if(animationListener != null) animationListener.onAnimationStart(getAnimation());
    }

    @Override
    public final void setBackgroundColor(int color) {
        // Only a ShapeDrawable background is recolored and its color kept in backgroundColor; with
        // any other background the call does nothing, since the superclass method is not called.
        if (getBackground() instanceof ShapeDrawable) {
            ShapeDrawable background = ((ShapeDrawable) getBackground());
            background.getPaint().setColor(color);
            backgroundColor = color;
        }
    }
}
