/*
 * Value object that pairs a key size in bytes with a variant, both stored as given. An ID
 * requirement applies to every variant other than NO_PREFIX. Equality compares both fields, the
 * variant by reference, and the hash mixes in the class along with the same two fields.
 */
package unnamed;

import java.util.Objects;

/** Parameters of an AES-GCM-SIV key. */
public final class AesGcmSivParameters extends KeyParameters {
  
  public final int keySizeBytes;
  public final AesGcmSivVariant variant;

  public AesGcmSivParameters(int keySize, AesGcmSivVariant variant) {
    this.keySizeBytes = keySize;
    this.variant = variant;
  }

  @Override
  public boolean hasIdRequirement() {
    return variant != AesGcmSivVariant.NO_PREFIX;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof AesGcmSivParameters)) {
      return false;
    }
    AesGcmSivParameters other = (AesGcmSivParameters) o;
    return other.keySizeBytes == keySizeBytes && other.variant == variant;
  }

  @Override
  public int hashCode() {
    return Objects.hash(AesGcmSivParameters.class, keySizeBytes, variant);
  }

  @Override
  public String toString() {
    return "AesGcmSiv Parameters (variant: " + variant + ", " + keySizeBytes + "-byte key)";
  }
}
