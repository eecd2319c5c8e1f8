/*
 * Holds a request and its result slot; result starts null, completed false.
 */
package unnamed;

public final class PendingRequest {
    public final ItemSource request;

    public ItemHandle result = null;
    public boolean completed;

    public PendingRequest(final ItemSource request) {
        this.request = request;
    }
}
