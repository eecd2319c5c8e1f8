package unnamed;

import android.view.Window;

public final class TranslucentBarsPolicy extends SystemBarsControllerBase {
   @Override
   public final void setLightNavigationBars(boolean light) {
      if (light) {
         Window window = this.window;
         // Drop translucent navigation and let the window draw the system bar backgrounds.
         window.clearFlags(134217728);
         window.addFlags(Integer.MIN_VALUE);
         // 16 is View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR; the false branch clears only it and
         // leaves the window flags unchanged.
         this.setSystemUiFlag(16);
      } else {
         this.unsetSystemUiFlag(16);
      }
   }

   public TranslucentBarsPolicy(Window window, LinkHandler handler, int mode) {
      super(window, handler, mode);
   }
}
