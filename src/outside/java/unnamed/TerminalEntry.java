/*
 * List head node that is its own token and reports fixed state: always active, never terminal.
 */
package unnamed;

public final class TerminalEntry extends LinkedListHead implements SubscriptionHandle {
    @Override
    public final TerminalEntry getToken() {
        return this;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final boolean isTerminal() {
        return false;
    }
}
