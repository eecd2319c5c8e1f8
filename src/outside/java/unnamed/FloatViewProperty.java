/*
 * Gives read and write access to one of six View transform properties as a float, chosen by an
 * integer id that getValue and setValue map the same way.
 */
package unnamed;

import android.view.View;

public final class FloatViewProperty extends FloatProperty {
    /**
     * Selects the property: 0 is alpha, 1 is scaleX, 2 is scaleY, 3 is rotation, 4 is rotationX
     * and any other value, negatives included, is rotationY.
     */
    public final int _id;

    public FloatViewProperty(int _id) {
        this._id = _id;
    }

    @Override
    public final float getValue(View view) {
        switch (this._id) {
            case 0:
                return view.getAlpha();
            case 1:
                return view.getScaleX();
            case 2:
                return view.getScaleY();
            case 3:
                return view.getRotation();
            case 4:
                return view.getRotationX();
            default:
                return view.getRotationY();
        }
    }

    @Override
    public final void setValue(View view, float value) {
        switch (this._id) {
            case 0:
                view.setAlpha(value);
                return;
            case 1:
                view.setScaleX(value);
                return;
            case 2:
                view.setScaleY(value);
                return;
            case 3:
                view.setRotation(value);
                return;
            case 4:
                view.setRotationX(value);
                return;
            default:
                view.setRotationY(value);
                return;
        }
    }
}
