/*
 * Holds the given track ids, track groups, offsets and default group. The arrays are stored by
 * reference, not copied.
 */
package unnamed;

public final class RenderData {
    public final int[] trackIds;
    public final TrackGroups[] trackArray;
    public final int[] offsets;
    public final TrackGroups defaultTrack;

    public RenderData(int[] trackIds, TrackGroups[] trackArray, int[] offsets, int[][][] unsedFixArray, TrackGroups defaultTrack) {
        this.trackIds = trackIds;
        this.trackArray = trackArray;
        this.offsets = offsets;
        this.defaultTrack = defaultTrack;
    }
}
