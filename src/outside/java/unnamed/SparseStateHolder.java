/*
 * Groups per-track state: a track type and index fixed at construction, five SparseArrays keyed by
 * integer id that start empty, and an owner and handler that stay null until set.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseStateHolder {
    public final SparseArray buffersById;
    public final SparseArray decodersById;
    public StreamOwner owner;
    public final SparseArray pendingById;
    public StreamHandler handler;
    public final SparseArray streamsById;
    public final int trackIndex;
    public final SparseArray tracksById;
    public final int trackType;

    public SparseStateHolder(int trackType, int trackIndex) {
        this.trackType = trackType;
        this.trackIndex = trackIndex;
        this.streamsById = new SparseArray();
        this.pendingById = new SparseArray();
        this.decodersById = new SparseArray();
        this.tracksById = new SparseArray();
        this.buffersById = new SparseArray();
    }
}
