package ru.quavilio.djvureaderdocviewer.customviews;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.quavilio.djvureaderdocviewer.R;
import unnamed.TaskRunnable2;

/**
 * Shown while the file scan runs: a search icon that goes round over the view (TaskRunnable2 draws
 * its path once the view has its size).
 */
public class SearchingFiles extends FrameLayout {
    /** One round of the icon, in milliseconds. */
    public static final int DURATION = 3000;

    public final Binding binding;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public ObjectAnimator currentAnimator;
    private Runnable pendingStart;

    public SearchingFiles(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = new Binding(LayoutInflater.from(context).inflate(R.layout.scan_searching_files, this, true));
    }

    /** Shows the view and sets the icon going, unless it goes already. */
    public void start() {
        setVisibility(VISIBLE);
        if (currentAnimator != null || pendingStart != null) {
            return;
        }
        pendingStart = () -> {
            pendingStart = null;
            new TaskRunnable2(18, this, binding.container).run();
        };
        // Posted so that the container has been laid out and has its size.
        binding.container.post(pendingStart);
    }

    /** Stops the icon and hides the view. */
    public void stop() {
        if (pendingStart != null) {
            binding.container.removeCallbacks(pendingStart);
            pendingStart = null;
        }
        reset();
        setVisibility(GONE);
    }

    /** Ends the icon's round and puts the icon back in its place. */
    public void reset() {
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
        binding.icon.setTranslationX(0f);
        binding.icon.setTranslationY(0f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The icon's path is drawn for the container's size, so a new size draws it again.
        if (currentAnimator != null) {
            reset();
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /** The views of scan_searching_files.xml. */
    public static final class Binding {
        public final ConstraintLayout container;
        public final ImageView icon;

        Binding(android.view.View root) {
            container = root.findViewById(R.id.scan_searching_container);
            icon = root.findViewById(R.id.scan_searching_icon);
        }
    }
}
