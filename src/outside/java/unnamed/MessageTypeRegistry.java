/*
 * Builds, at class load, one shared KeyManagerFactory for RegisteredPrimitive keys described by
 * ChaCha20Poly1305KeyProto with default formats.
 */
package unnamed;

public abstract class MessageTypeRegistry
{
    public static final KeyManagerFactory registry;
    
    static {
        registry = new KeyManagerFactory(RegisteredPrimitive.class, ChaCha20Poly1305KeyProto.class, KeyFormatDefaults.DEFAULT);
    }
}
