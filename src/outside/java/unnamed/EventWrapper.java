/*
 * Value object wrapping a payload with a fixed default priority, so equality, hashing and text
 * depend on the payload alone.
 */
package unnamed;

public final class EventWrapper {
    public final Payload payload;

    public EventWrapper(Payload payload) {
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventWrapper) {
            EventWrapper eventWrapper = (EventWrapper) obj;
            // The priority check compares the same constant with itself, so only the payloads
            // decide equality.
            if (this.payload.equals(eventWrapper.payload) && EventPriority.DEFAULT.equals(EventPriority.DEFAULT)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the payload hash with a fixed constant, multiplies by 1000003 and XORs the
        // priority hash, so equal payloads give equal hashes.
        return ((this.payload.hashCode() ^ (1000003 * 1000003)) * 1000003) ^ EventPriority.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        // The code part is always printed as the text null.
        return "Event{code=null, payload=" + this.payload + ", priority=" + EventPriority.DEFAULT + "}";
    }
}
