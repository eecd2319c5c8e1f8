/*
 * Immutable pair of a microsecond timestamp and an index; the constructor takes the time first.
 */
package unnamed;

public final class IndexedTimestamp {
    public final int index;
    public final long timeUs;

    public IndexedTimestamp(long timeUs, int index) {
        this.index = index;
        this.timeUs = timeUs;
    }
}
