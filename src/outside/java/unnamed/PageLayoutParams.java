/*
 * Layout parameters whose four constructors pass straight to the base class, plus a pageParams
 * field that no constructor sets, so it starts null.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PageLayoutParams extends ViewLayoutParamsBase {
    public PageLayoutDelegate pageParams;


    public PageLayoutParams(int width, int height) {
        super(width, height);
    }

    public PageLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }

    public PageLayoutParams(ViewGroup.MarginLayoutParams params) {
        super(params);
    }
}
