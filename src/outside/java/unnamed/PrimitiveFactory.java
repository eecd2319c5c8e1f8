package unnamed;

import java.security.GeneralSecurityException;

/**
 * Builds an EventBus from a KeyVariant, possibly failing with GeneralSecurityException.
 */
public interface PrimitiveFactory {
  EventBus createPrimitive(KeyVariant keysetHandle) throws GeneralSecurityException;
}
