/*
 * Layout params that carry a row and a column index for a child view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

public final class ItemLayoutParams extends ViewLayoutParamsBase {
   public int rowIndex;
   public int columnIndex;

   public ItemLayoutParams(int width, int height) {
      super(width, height);
      // Only this constructor marks the row as unset with -1, while the others leave both indexes
      // at Java's default of 0.
      this.rowIndex = -1;
      this.columnIndex = 0;
   }

   public ItemLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ItemLayoutParams(android.view.ViewGroup.LayoutParams source) {
      super(source);
   }

   public ItemLayoutParams(android.view.ViewGroup.MarginLayoutParams source) {
      super(source);
   }
}
