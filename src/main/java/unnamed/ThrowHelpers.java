/*
 * Raises standard unchecked exceptions with a given message, so a caller can throw in one call,
 * and also serves as a listener that ignores purchase acknowledgement results.
 */
package unnamed;

import android.view.View;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class ThrowHelpers implements AcknowledgePurchaseResponseListener {

   /**
    * These helpers never return normally, so code after a call to them does not run.
    */
   public static void throwIllegalStateMessage(String message) {
      throw new IllegalStateException(message);
   }

   public static void throwIllegalArgumentMessage(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwNullPointer(String message) {
      throw new NullPointerException(message);
   }

   /** BillingManager's acknowledge listener: an acknowledged purchase needs nothing more. */
   @Override
   public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
   }
}
