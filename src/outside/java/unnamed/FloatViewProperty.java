package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * _id picks the View property: 0 alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, and any other
 * value rotationY.
 */
public final class FloatViewProperty extends FloatProperty {
    public final int _id;

    public FloatViewProperty(int _id) {
        this._id = _id;
    }

    /**
     * The target is cast to View, so the object passed in must be a View at runtime; anything else
     * throws ClassCastException.
     */
    @Override
    public final float getValue(Drawable drawable) {
        switch (this._id) {
            case 0:
                return ((View) (Object) drawable).getAlpha();
            case 1:
                return ((View) (Object) drawable).getScaleX();
            case 2:
                return ((View) (Object) drawable).getScaleY();
            case 3:
                return ((View) (Object) drawable).getRotation();
            case 4:
                return ((View) (Object) drawable).getRotationX();
            default:
                return ((View) (Object) drawable).getRotationY();
        }
    }

    /**
     * Uses the same _id mapping as getValue, so reads and writes hit the same property.
     */
    @Override
    public final void setValue(Drawable drawable, float value) {
        switch (this._id) {
            case 0:
                ((View) (Object) drawable).setAlpha(value);
                return;
            case 1:
                ((View) (Object) drawable).setScaleX(value);
                return;
            case 2:
                ((View) (Object) drawable).setScaleY(value);
                return;
            case 3:
                ((View) (Object) drawable).setRotation(value);
                return;
            case 4:
                ((View) (Object) drawable).setRotationX(value);
                return;
            default:
                ((View) (Object) drawable).setRotationY(value);
                return;
        }
    }
}
