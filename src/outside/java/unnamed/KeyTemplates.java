/*
 * Static holder for a Tink key manager over ChaCha20Poly1305KeyProto and a template naming the
 * XChaCha20-Poly1305 key type. The manager is built first, then CryptoSetup.ensureInitialized
 * runs, then the template and default formats are set.
 */
package unnamed;

public abstract class KeyTemplates {

    public static final KeyManagerFactory keyManager;

    public static final KeyTemplateInfo xChaChaKeyTemplate;
    public static final KeyFormat keyFormat;
    public static final KeyTemplateFormat outputPrefixType;

    static {
        keyManager = new KeyManagerFactory(AeadKey.class, ChaCha20Poly1305KeyProto.class, KeyFormatter.DEFAULT);
        CryptoSetup.ensureInitialized();
        xChaChaKeyTemplate = new KeyTemplateInfo(2, ChaCha20Poly1305KeyProto.class, "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyFormat = KeyFormat.DEFAULT;
        outputPrefixType = KeyTemplateFormat.DEFAULT;
    }
}
