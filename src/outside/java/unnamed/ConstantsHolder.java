/*
 * Exposes a zero constant, and its static initializer verifies the current configuration once.
 */
package unnamed;

public final class ConstantsHolder {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        ConfigChecks.verify(ConfigValues.current);
    }
}
