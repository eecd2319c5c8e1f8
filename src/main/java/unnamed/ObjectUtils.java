package unnamed;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/** Equality, and the check of a purchase's signature against the app's public licence key. */
public final class ObjectUtils {
    /**
     * The app's Base64 RSA public key from the Play Console. It is not in the sources, so it stays
     * empty: no key can be made from it, and no purchase passes the signature check.
     */
    private static final String BASE64_PUBLIC_KEY = "";

    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The app's public key; IOException when the encoded key is missing or not a valid RSA key. */
    public static PublicKey publicKey() throws IOException {
        if (TextUtils.isEmpty(BASE64_PUBLIC_KEY)) {
            throw new IOException("Invalid key specification: no public key");
        }
        try {
            byte[] decoded = Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    /** True only when signature (Base64) is a valid SHA1withRSA signature of signedData under publicKey. */
    public static boolean verify(PublicKey publicKey, String signedData, String signature) {
        if (publicKey == null) {
            Log.w("IABUtil/Security", "Purchase verification failed: no public key.");
            return false;
        }
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w("IABUtil/Security", "Base64 decoding failed.");
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes());
            if (!verifier.verify(signatureBytes)) {
                Log.w("IABUtil/Security", "Signature verification failed.");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Log.w("IABUtil/Security", "Invalid key specification.");
        } catch (SignatureException e) {
            Log.w("IABUtil/Security", "Signature exception.");
        }
        return false;
    }
}
