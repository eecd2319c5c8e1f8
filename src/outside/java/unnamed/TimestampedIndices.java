package unnamed;

/**
 * An immutable container which associates indices to a timestamp.
 */
 public final class TimestampedIndices {
	public final long timestamp;

	public final int[] indices;

	public TimestampedIndices(long timestamp, int[] indices) {
		this.timestamp = timestamp;
		this.indices = indices;
	}
}
