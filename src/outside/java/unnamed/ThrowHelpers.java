package unnamed;

import android.view.View;

/**
 * Static helpers that always throw and never return normally. The class also serves as a database,
 * window-insets and value callback.
 */
public final class ThrowHelpers implements InsetsListener, ValueFunction {

   public static void throwIllegalStateMessage(String message) {
      throw new IllegalStateException(message);
   }

   public static void throwIllegalArgumentMessage(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwNullPointer(String message) {
      throw new NullPointerException(message);
   }

   // Pads the view by the requested insets and consumes them.
   @Override
   public WindowInsetsInfo onApplyWindowInsets(View view, WindowInsetsInfo insets) {
      InsetsBounds bounds = insets.impl.getInsets(655);
      view.setPadding(bounds.left, bounds.top, bounds.right, bounds.bottom);
      return WindowInsetsInfo.CONSUMED;
   }
}
