package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry that maps a parameters class to its KeyFormat.
 */
public final class KeyCreatorRegistry {
    public static final KeyCreatorRegistry instance = new KeyCreatorRegistry();

    public final ConcurrentHashMap creators = new ConcurrentHashMap<>();

    public final void registerKeyCreator(final KeyFormat keyFormat, Class paramsClass) {
        // putIfAbsent keeps the first registration atomically; a later, different format is only
        // logged and never replaces it, and an equal one passes silently.
        KeyFormat existing = (KeyFormat) creators.putIfAbsent(paramsClass, keyFormat);
        if (existing != null && !existing.equals(keyFormat)) {
            Logger2.warn("Different key creator for parameters class already inserted");
        }
    }
}
