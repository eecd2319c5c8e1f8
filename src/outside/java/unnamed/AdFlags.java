/*
 * Declares three boolean flags, each registered by its key through ByteBufferPool.booleanFlag with
 * a default of false.
 */
package unnamed;

public abstract class AdFlags {
    public static final ByteBufferPool forceDynamiteLoadingFlag = ByteBufferPool.booleanFlag("gad:force_dynamite_loading_enabled", false);
    public static final ByteBufferPool forceLocalLoadingFlag = ByteBufferPool.booleanFlag("gad:force_local_loading_enabled", false);
    public static final ByteBufferPool writeCsiToFileFlag = ByteBufferPool.booleanFlag("gads:sdk_csi_write_to_file", false);
}
