/*
 * Value pair of an API key and a feature. Equality compares both fields through
 * ContinuationHelper.equal, hashCode combines the same two fields so that equal pairs hash alike,
 * and toString lists both fields by name.
 */
package unnamed;

import com.google.android.gms.common.Feature;

import java.util.Arrays;

public final class FeatureKeyPair {
   public final ApiKey key;
   public final Feature feature;

   public FeatureKeyPair(ApiKey key, Feature feature) {
      this.key = key;
      this.feature = feature;
   }

   @Override
   public final boolean equals(Object other) {
      boolean equal;
      // instanceof is already false for null, so a null argument returns false.
      if (other != null && other instanceof FeatureKeyPair) {
         FeatureKeyPair pair = (FeatureKeyPair)other;
         if (ContinuationHelper.equal(this.key, pair.key) && ContinuationHelper.equal(this.feature, pair.feature)) {
            equal = true;
            return equal;
         }
      }

      equal = false;
      return equal;
   }

   @Override
   public final int hashCode() {
      // Arrays.hashCode accepts null elements, so a pair with a null field still hashes.
      return Arrays.hashCode(new Object[]{this.key, this.feature});
   }

   @Override
   public final String toString() {
      DispatchAdapter helper = new DispatchAdapter(this);
      helper.addParameter("key", this.key);
      helper.addParameter("feature", this.feature);
      return helper.toString();
   }
}
