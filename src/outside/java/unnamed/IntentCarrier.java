/*
 * Holds an Intent, and failIfIntentPresent raises a NullPointerException through throw null
 * whenever that Intent is non-null.
 */
package unnamed;

import android.content.Intent;

public final class IntentCarrier extends ActionBase {
   public final Intent intent;

   public IntentCarrier(Intent intent, IntentOptions options) {
      this.intent = intent;
   }

   @Override
   public final void failIfIntentPresent() {
      Intent current = this.intent;
      if (current != null) {
         throw null;
      }
   }
}
