/*
 * Supplies version 47 signals: createSignal combines two references to the empty signal into a
 * CombinedSignal, gives it a task that pairs an adapter with a direct executor, and calls init
 * only after that task is set.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;

public final class AdSignalProvider implements SignalProvider {
   @Override
   public final AdResponse createSignal() {
      EmptySignal empty = EmptySignal.INSTANCE;
      ((Boolean)zzba.zzc().get(FlagKeys.SIGNAL_47_ENABLED)).booleanValue();
      ParsedItems items = EmptyImmutable.of(new AdResponse[]{empty, empty});
      SignalAdapter adapter = new SignalAdapter(empty);
      CombinedSignal combined = new CombinedSignal(items, true, false);
      combined.task = new CombinedSignalTask(combined, adapter, DirectExecutor2.INSTANCE);
      combined.init();
      return combined;
   }

   @Override
   public final int getVersion() {
      return 47;
   }
}
