/*
 * At class load, creates a KeyManagerFactory between two key classes with default formats, runs
 * RegistryUtils.initialize(), and then creates a KeyTemplateInfo for the ChaCha20Poly1305Key type
 * URL.
 */
package unnamed;

public abstract class ChaCha20Poly1305Registry {
    public static final KeyManagerFactory keyToProtoSerializer;
    public static final KeyTemplateInfo keyTypeInfo;

    static {
        Class <AesGcmSivKeyProto> keyClass = AesGcmSivKeyProto.class;
        Class <ChaCha20Poly1305KeyProto> protoClass = ChaCha20Poly1305KeyProto.class;

        keyToProtoSerializer = new KeyManagerFactory(keyClass, protoClass, KeyFormatDefaults.INSTANCE);
        RegistryUtils.initialize();
        keyTypeInfo = new KeyTemplateInfo(2, ChaCha20Poly1305KeyProto.class, "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
    }
}
