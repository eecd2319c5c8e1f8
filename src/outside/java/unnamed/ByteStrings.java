/*
 * Converts printable ASCII text to KeyTemplateBuilder bytes, in one variant that throws an
 * unchecked exception and one that throws GeneralSecurityException, and tests byte-array prefixes.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

public abstract class ByteStrings {
    public static final int VERSION;

    static {
        VERSION = 0;
        Charset.forName("UTF-8");
    }

    /**
     * Accepts only '!' through '~', so spaces, control characters and non-ASCII characters all
     * fail; "ab c" throws at the space. Each char becomes one byte, and an empty string gives an
     * empty array.
     */
    public static final KeyTemplateBuilder asciiToBytes(String text) {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c < '!') || (c > '~')) {
                String message = "Not a printable ASCII character: " + c;
                throw new ExecutionWrapper(message, 0);
            }
            bytes[i] = (byte) c;
        }

         return KeyTemplateBuilder.copyFrom(bytes);
    }

    /**
     * Same check and conversion as asciiToBytes, but the failure is a checked
     * GeneralSecurityException that callers must handle.
     */
    public static final KeyTemplateBuilder asciiToBytesOrThrow(String text) throws GeneralSecurityException {
        byte[] bytes = new byte[text.length()];
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c < '!') || (c > '~')) {
                String message = "Not a printable ASCII character: " + c;
                throw new GeneralSecurityException(message);
            }
            bytes[i] = (byte) c;
        }

        return KeyTemplateBuilder.copyFrom(bytes);
    }

    /**
     * Returns true when outputPrefix begins with all of keyData: {1,2} against {1,2,3} gives true,
     * and an empty keyData always matches.
     */
    public static boolean startsWith(byte[] keyData, byte[] outputPrefix) {
        if (outputPrefix.length < keyData.length) {
            return false;
        } else {
            for (int index = 0; index < keyData.length; index++) {
                if (outputPrefix[index] != keyData[index]) {
                    return false;
                }
            }

            return true;
        }
    }

}
