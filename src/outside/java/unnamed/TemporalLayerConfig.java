/*
 * Value object holding a capture frame rate and an SVC temporal layer count. configure adds
 * nothing to the builder. Equality needs the exact same class and equal fields, with the float
 * compared by ==. hashCode starts from 17*31 = 527: with rate 0.0f (bits 0) and count 2 it gives
 * 527*31 + 2 = 16339.
 */
package unnamed;

public final class TemporalLayerConfig implements MetadataPopulator {
    public final float captureFrameRate;

    public final int svcTemporalLayerCount;

    public TemporalLayerConfig(int svcTemporalLayerCount, float captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    @Override
    public final void configure(MetadataBuilder metadataBuilder) {
    }

    @Override
    public final boolean equals(Object obj) {
        Class<?> cls;
        if (this == obj) {
            return true;
        }
        if (obj != null && TemporalLayerConfig.class == (cls = obj.getClass())) {
            TemporalLayerConfig other = (TemporalLayerConfig) obj;
            if (this.captureFrameRate == other.captureFrameRate && this.svcTemporalLayerCount == other.svcTemporalLayerCount) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.svcTemporalLayerCount + ((Float.floatToIntBits(this.captureFrameRate) + 527) * 31);
    }

    @Override
    public final String toString() {
        float captureFrameRate2 = this.captureFrameRate;
        int i = this.svcTemporalLayerCount;
        int length = String.valueOf(captureFrameRate2).length();
        // 47 is the length of the two fixed labels, 23 plus 24 characters. For rate 30.0 and count
        // 2 the capacity is 52, exactly the length of the result.
        StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 47 + length);
        sb.append("smta: captureFrameRate=");
        sb.append(captureFrameRate2);
        sb.append(", svcTemporalLayerCount=");
        sb.append(i);
        return sb.toString();
    }
}
