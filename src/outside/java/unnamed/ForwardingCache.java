/*
 * Adds nothing to BuilderBase; the constructor only passes the message up.
 */
package unnamed;

public final class ForwardingCache extends BuilderBase {
    public ForwardingCache(GeneratedMessageBase base) {
        super(base);
    }
}
