/*
 * Runnable that calls zzg on one listener of the binding's pair: type 0 selects the first
 * listener, and any other type selects the second. The listener field must hold a ListenerPair, or
 * run throws ClassCastException.
 */
package unnamed;

public final class ListenerDispatchTask implements Runnable {
   public final int type;
   public final SettingsPanelBinding binding;

   public ListenerDispatchTask(SettingsPanelBinding binding, int type) {
      this.type = type;
      this.binding = binding;
   }

   @Override
   public final void run() {
      int type = this.type;
      SettingsPanelBinding binding = this.binding;
      switch (type) {
         case 0:
            ((ListenerPair)binding.listener).first.zzg();
            break;
         default:
            ((ListenerPair)binding.listener).second.zzg();
      }

   }
}
