/*
 * A chapter holds a start time and an end time in milliseconds, a hidden flag and an optional
 * title, all fixed at construction. The constructor rejects a start later than the end unless
 * either time is the sentinel value that toString prints as UNSET. The equals, hashCode and
 * toString methods all use the same four fields, so chapters with equal fields compare equal and
 * hash alike.
 */
package unnamed;

import java.util.Objects;

public final class Chapter implements MetadataEntry {
    public final long endTimeMs;
    public final boolean hidden;
    public final long startTimeMs;
    public final ChapterTitle title;

    public Chapter(long startTimeMs, long endTimeMs, boolean hidden, ChapterTitle title) {
        boolean z;
        // The ordering check applies only when both times are set. For example, start 5000 with
        // end 3000 fails, while start 5000 with an unset end passes.
        if (startTimeMs == -9223372036854775807L || endTimeMs == -9223372036854775807L || startTimeMs <= endTimeMs) {
            z = true;
        } else {
            z = false;
        }
        Assertions.checkArgument(z);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.hidden = hidden;
        this.title = title;
    }

    @Override
    public final void applyMetadata(MetadataBuilder metadataBuilder) {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || Chapter.class != obj.getClass()) {
            return false;
        }
        boolean z;
        Chapter chapter = (Chapter) obj;
        if (this.startTimeMs == chapter.startTimeMs &&
                this.endTimeMs == chapter.endTimeMs &&
                this.hidden == chapter.hidden &&
                Objects.equals(this.title, chapter.title)) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        // The hash starts from 17 × 31 = 527 and folds each field in with a factor of 31, using 0
        // for a null title. For example, all-zero times, hidden false and a null title give 527 ×
        // 31 × 31 × 31 = 15699857.
        int i2 = (((((((int) (this.startTimeMs ^ (this.startTimeMs >>> 32))) + 527) * 31) + ((int) (this.endTimeMs ^ (this.endTimeMs >>> 32)))) * 31) + (this.hidden ? 1 : 0)) * 31;
        if (this.title != null) {
            i = this.title.hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        Object valueOf;
        long j = this.startTimeMs;
        if (j == -9223372036854775807L) {
            valueOf = "UNSET";
        } else {
            valueOf = Long.valueOf(j);
        }
        long j2 = this.endTimeMs;
        String startText = valueOf.toString();
        String str = "";
        String endText;
        // An unset end time is left out of the text entirely, while an unset start is printed as
        // UNSET.
        if (j2 == -9223372036854775807L) {
            endText = "";
        } else {
            int length = String.valueOf(j2).length();
            endText = new StringBuilder(length + 12).append(", endTimeMs=").append(j2).toString();
        }
        String titleText;
        if (this.title == null) {
            titleText = "";
        } else {
            titleText = ", title=".concat(this.title.toString());
        }
        if (true == this.hidden) {
            str = ", hidden";
        }
        // The capacity hint adds 21, the length of the prefix "Chapter: startTimeMs=", to the
        // lengths of the other pieces.
        StringBuilder builder = new StringBuilder(startText.length() + 21 + endText.length() + str.length() + titleText.length());
        AppUtils.appendAll(builder, "Chapter: startTimeMs=", startText, endText, str);
        return builder.append(titleText).toString();
    }
}
