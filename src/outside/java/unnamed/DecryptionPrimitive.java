/*
 * Tries every primitive the lookup returns for the ciphertext, in order, and returns the first
 * plaintext that decrypts successfully.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class DecryptionPrimitive implements Decrypter {
    public final PrimitiveLookup primitives;

    public DecryptionPrimitive(PrimitiveLookup primitiveLookup) {
        this.primitives = primitiveLookup;
    }

    @Override
    public final byte[] decrypt(byte[] ciphertext, byte[] additionalData) {
        for (PrimitiveEntry entry : (Iterable<PrimitiveEntry>) this.primitives.getPrimitives(ciphertext)) {
            // A GeneralSecurityException from one candidate is swallowed so the next gets a try.
            // Other exceptions propagate.
            try {
                return entry.primitive.decrypt(ciphertext, additionalData);
            } catch (GeneralSecurityException e) {
                // try the next matching primitive
            }
        }
        // Reached when the lookup yields nothing or every candidate failed.
        CryptoErrors.fail("decryption failed");
        return null;
    }
}
