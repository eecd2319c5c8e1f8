/*
 * Immutable description of a motion photo: the start position and size of the still photo, its
 * presentation time in microseconds, and the start position and size of the video. Equality
 * compares all five values, hashCode folds them together, and toString prints them with their
 * labels.
 */
package unnamed;

public final class MotionPhotoMetadata implements MetadataPopulator {
    public final long photoPresentationTimestampUs;
    public final long photoSize;
    public final long photoStartPosition;
    public final long videoSize;
    public final long videoStartPosition;

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    @Override
    public final void populateMetadata(MetadataBuilder metadataBuilder) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null) {
                // The exact class must match; null is rejected before the class is read.
                if (MotionPhotoMetadata.class == obj.getClass()) {
                    MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) obj;
                    if (this.photoStartPosition == motionPhotoMetadata.photoStartPosition && this.photoSize == motionPhotoMetadata.photoSize && this.photoPresentationTimestampUs == motionPhotoMetadata.photoPresentationTimestampUs && this.videoStartPosition == motionPhotoMetadata.videoStartPosition && this.videoSize == motionPhotoMetadata.videoSize) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long photoStart = this.photoStartPosition;
        long photoLength = this.photoSize;
        long photoTimestamp = this.photoPresentationTimestampUs;
        long videoStart = this.videoStartPosition;
        long videoLength = this.videoSize;
        // Each long is folded to an int by XORing its high and low halves, then combined as 31
        // times the running value plus the next, starting from 527 (17 times 31). For example, all
        // five values zero give 527 * 31^4 = 486695567.
        return ((((((((((int) (photoStart ^ (photoStart >>> 32))) + 527) * 31) + ((int) (photoLength ^ (photoLength >>> 32)))) * 31) + ((int) (photoTimestamp ^ (photoTimestamp >>> 32)))) * 31) + ((int) (videoStart ^ (videoStart >>> 32)))) * 31) + ((int) (videoLength ^ (videoLength >>> 32)));
    }

    @Override
    public final String toString() {
        long photoStart = this.photoStartPosition;
        long photoLength = this.photoSize;
        long photoTimestamp = this.photoPresentationTimestampUs;
        long videoStart = this.videoStartPosition;
        long videoLength = this.videoSize;
        // The capacity adds each number's digit count to 54, 31, 21 and 12, which sum to 118, the
        // combined length of the five labels, so the builder does not have to grow.
        StringBuilder builder = new StringBuilder(String.valueOf(photoStart).length() + 54 + String.valueOf(photoLength).length() + 31 + String.valueOf(photoTimestamp).length() + 21 + String.valueOf(videoStart).length() + 12 + String.valueOf(videoLength).length());
        builder.append("Motion photo metadata: photoStartPosition=");
        builder.append(photoStart);
        builder.append(", photoSize=");
        builder.append(photoLength);
        builder.append(", photoPresentationTimestampUs=");
        builder.append(photoTimestamp);
        builder.append(", videoStartPosition=");
        builder.append(videoStart);
        builder.append(", videoSize=");
        builder.append(videoLength);
        return builder.toString();
    }
}
