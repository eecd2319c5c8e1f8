/*
 * Declares two boolean flags under "gads:" keys: the ad key flag defaults on, the instrumentation
 * flag off.
 */
package unnamed;

/** Flags on Ad Feature. */
 public abstract class AdFeatureFlags {

  public static final ByteBufferPool adKeyEnabled = ByteBufferPool.booleanFlag("gads:ad_key_enabled", true);

  public static final ByteBufferPool adShieldInstrumentation = ByteBufferPool.booleanFlag("gads:adshield:enable_adshield_instrumentation", false);

}
