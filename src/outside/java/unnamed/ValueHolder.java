/*
 * Wraps one Payload in a final field, set once by the constructor.
 */
package unnamed;

public final class ValueHolder {
    public final Payload payload;

    public ValueHolder(Payload payload) {
        this.payload = payload;
    }
}
