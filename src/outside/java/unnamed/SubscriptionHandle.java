/*
 * Exposes a TerminalEntry token and reports whether the handle is active.
 */
package unnamed;

public interface SubscriptionHandle {
   TerminalEntry getToken();

   boolean isActive();
}
