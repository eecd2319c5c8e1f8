/*
 * Maps byte positions to playback time for a stream whose bytes play at a fixed bitrate, so
 * seeking is plain arithmetic. The constructor derives the data length and duration from the total
 * size and the data start. getTimeUs and getSeekPoints convert with bytes * 8,000,000 / bitrate. A
 * size of -1 means unknown: the map is then not seekable and every seek goes to the data start.
 */
package unnamed;

public final class ConstantBitrateSeekMap implements Seeker, SeekMap {
    public final int bitrate;
    public final int bitrateValue;
    public final int blockSize;
    public final long dataEnd;
    public final long dataLength;
    public final long dataSize;
    public final long dataStart;
    public final long dataStartPos;
    public final long durationUs;
    public final boolean isCbr;
    public final int rawBlockSize;

    public ConstantBitrateSeekMap(long dataSize, long dataStart, int bitrate, int frameSize, boolean cbr) {
        this.dataSize = dataSize;
        this.dataStart = dataStart;
        // A frame size of -1 becomes a block size of 1, so seek positions are then aligned to
        // single bytes.
        this.blockSize = frameSize == -1 ? 1 : frameSize;
        this.bitrate = bitrate;
        this.isCbr = cbr;
        if (dataSize == -1) {
            this.dataLength = -1L;
            // With an unknown size the duration is the sentinel -9223372036854775807 rather than a
            // computed value.
            this.durationUs = -9223372036854775807L;
        } else {
            long length = dataSize - dataStart;
            this.dataLength = length;
            // Multiplying bytes by 8,000,000 and dividing by the bitrate gives microseconds;
            // 1,000,000 bytes at 128000 lasts 62,500,000 µs. The bitrate must be non-zero, or the
            // long division throws.
            this.durationUs = (Math.max(0L, length) * 8000000) / bitrate;
        }
        this.dataStartPos = dataStart;
        this.bitrateValue = bitrate;
        this.rawBlockSize = frameSize;
        this.dataEnd = dataSize == -1 ? -1L : dataSize;
    }

    @Override
    public final long getTimeUs(long position) {
        return (Math.max(0L, position - this.dataStart) * 8000000) / this.bitrate;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        long length = this.dataLength;
        long start = this.dataStart;
        if (length != -1) {
            int rate = this.bitrate;
            // Example: at bitrate 128000, block 417, start 100 and timeUs 1,000,000, bytes is
            // 16000. Aligned down, that is 38 blocks, or 15846. The position is 15946, and its
            // time is 990,375 µs.
            long bytes = (timeUs * rate) / 8000000;
            long block = this.blockSize;
            long aligned = (bytes / block) * block;
            if (length != -1) {
                // Keeps the point at least one full block before the end of the data.
                aligned = Math.min(aligned, length - block);
            }
            // Negative results are clamped to 0 before adding the start, so a seek never lands
            // before the data.
            long position = Math.max(aligned, 0L) + start;
            long positionTimeUs = (Math.max(0L, position - this.dataStart) * 8000000) / this.bitrate;
            SeekPoint seekPoint = new SeekPoint(positionTimeUs, position);
            // When the aligned point falls short of the target, the next block is offered as the
            // second point, provided it starts before dataSize.
            if (this.dataLength != -1 && positionTimeUs < timeUs) {
                long nextPosition = position + this.blockSize;
                if (nextPosition < this.dataSize) {
                    return new SeekPoints(seekPoint, new SeekPoint((Math.max(0L, nextPosition - this.dataStart) * 8000000) / this.bitrate, nextPosition));
                }
            }
            return new SeekPoints(seekPoint, seekPoint);
        }
        SeekPoint startPoint = new SeekPoint(0L, start);
        return new SeekPoints(startPoint, startPoint);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return this.dataLength != -1;
    }

    @Override
    public final long getDataEndPosition() {
        return this.dataEnd;
    }

    @Override
    public final int getAverageBitrate() {
        return this.bitrateValue;
    }

    @Override
    public final boolean isConstantBitrate() {
        return this.isCbr;
    }
}
