/*
 * Adds nothing to ForwardingBase and only passes the target up.
 */
package unnamed;

public final class BridgeWrapper extends ForwardingBase {
   public BridgeWrapper(ForwardingTarget target) {
      super(target);
   }
}
