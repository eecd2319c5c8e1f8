/*
 * Holds one embedded picture record read from a binary stream and passes its type and bytes to a
 * MetadataBuilder. parse reads, in order: the picture type, a length-prefixed ASCII MIME type, a
 * length-prefixed UTF-8 description, then width, height, colour depth, colour count and a
 * length-prefixed data block. Every number and length is read with DataReader.readInt. equals and
 * hashCode cover all eight fields, with the bytes compared by content.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements MetadataPopulator {
    public final byte[] pictureData;
    public final String description;
    public final int width;
    public final int height;
    public final int pictureType;
    public final int colorCount;
    public final int colorDepth;
    public final String mimeType;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        boolean z = false;
        if (obj != null && PictureFrame.class == obj.getClass()) {
            PictureFrame pictureFrame = (PictureFrame) obj;
            // The cheap scalar and string checks run first; the picture bytes are compared only
            // when all of them match.
            if (!(pictureType != pictureFrame.pictureType || !mimeType.equals(pictureFrame.mimeType) || !description.equals(pictureFrame.description) || width != pictureFrame.width || height != pictureFrame.height || colorDepth != pictureFrame.colorDepth || colorCount != pictureFrame.colorCount)) {
                z = Arrays.equals(pictureData, pictureFrame.pictureData);
                return z;
            }
        }

        return z;
    }

    @Override
    public final int hashCode() {
        // The hash is seeded with 527 (17 × 31) plus pictureType, then each field is multiplied in
        // by 31; the array hash is added last without a multiplier.
        return Arrays.hashCode(pictureData) + ((((((((((((((pictureType + 527) * 31) + mimeType.hashCode()) * 31) + description.hashCode()) * 31) + width) * 31) + height) * 31) + colorDepth) * 31) + colorCount) * 31);
    }

    @Override
    public final String toString() {
        String str = mimeType;
        // String.valueOf keeps a null MIME type from failing the capacity estimate; the 32 is the
        // two labels' lengths, 18 + 14.
        int length = String.valueOf(str).length();
        String str2 = description;
        StringBuilder sb = new StringBuilder(length + 32 + str2.length());
        sb.append("Picture: mimeType=");
        sb.append(str);
        sb.append(", description=");
        sb.append(str2);
        return sb.toString();
    }

    public static PictureFrame parse(DataReader dataReader) {
        int readInt = dataReader.readInt();
        int readInt2 = dataReader.readInt();
        // The MIME type is decoded as ASCII and passed through StringUtils.sanitize; the
        // description is decoded as UTF-8 without sanitizing.
        String sanitize = StringUtils.sanitize(dataReader.readString(readInt2, StandardCharsets.US_ASCII));
        String readString = dataReader.readString(dataReader.readInt(), StandardCharsets.UTF_8);
        int readInt3 = dataReader.readInt();
        int readInt4 = dataReader.readInt();
        int readInt5 = dataReader.readInt();
        int readInt6 = dataReader.readInt();
        int readInt7 = dataReader.readInt();
        byte[] bArr = readBytes(dataReader, readInt7);
        // The constructor takes width, height, colour depth and colour count in the same order
        // they were read.
        return new PictureFrame(readInt, sanitize, readString, readInt3, readInt4, readInt5, readInt6, bArr);
    }

    private static byte[] readBytes(DataReader dataReader, int length) {
        final int chunkSize = 65536;
        // Lengths up to 64 KiB are read into one exact array. Larger ones are read in 64 KiB
        // chunks into a growing buffer, so memory tracks the bytes actually read rather than the
        // declared length; for example, 150000 is read as 65536, 65536 and 18928. A negative
        // length takes the first branch, where creating the array throws
        // NegativeArraySizeException.
        if (length <= chunkSize) {
            byte[] bytes = new byte[length];
            dataReader.readFully(bytes, 0, length);
            return bytes;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int count = Math.min(remaining, chunkSize);
            dataReader.readFully(chunk, 0, count);
            out.write(chunk, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }

    @Override
    public final void populate(MetadataBuilder metadataBuilder) {
        // Only the picture type and bytes reach the builder; the MIME type, description and
        // dimensions are not passed on.
        metadataBuilder.setPicture(pictureType, pictureData);
    }

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }
}
