/*
 * Drawable.Callback that forwards a drawable's requests in one of two modes. Mode 0 passes
 * invalidation and scheduling to the owning HostDrawable's own self methods. Mode 1 passes only
 * scheduling and unscheduling to whatever Drawable.Callback is later stored in target, and ignores
 * invalidation.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackProxy implements Drawable.Callback {

    public final int mode;
    /**
     * Public and mutable. In mode 1 it starts null, and scheduling calls are dropped until a
     * callback is stored.
     */
    public Object target;

    public DrawableCallbackProxy(HostDrawable owner) {
        mode = 0;
        target = owner;
    }

    public DrawableCallbackProxy() {
        mode = 1; // forwards scheduling to the Drawable.Callback held in target
    }

    private void onDrawableDetached(Drawable drawable) {
    }


    @Override
    public final void invalidateDrawable(Drawable who) {
        if (mode == 0) {
            ((HostDrawable) target).invalidateSelf();
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        // Mode 0 drops the who argument and schedules on the owner itself, while mode 1 passes who
        // through unchanged.
        switch (mode) {
            case 0:
                ((HostDrawable) target).scheduleSelf(what, when);
                break;
            default:
                Drawable.Callback callback = (Drawable.Callback) target;
                if (callback != null) {
                    callback.scheduleDrawable(who, what, when);
                }
                break;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        switch (mode) {
            case 0:
                ((HostDrawable) target).unscheduleSelf(what);
                break;
            default:
                Drawable.Callback callback = (Drawable.Callback) target;
                if (callback != null) {
                    callback.unscheduleDrawable(who, what);
                }
                break;
        }
    }
}
