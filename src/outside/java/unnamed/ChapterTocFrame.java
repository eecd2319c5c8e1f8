/*
 * Holds an ID3 chapter table-of-contents frame, tagged with the frame id CTOC. It stores an
 * element id, root and ordered flags, the ids of child elements and nested sub-frames. Equality
 * compares all five values.
 */
package unnamed;

import java.util.Arrays;

public final class ChapterTocFrame extends Id3Frame {
    public final String[] childElementIds;
    public final String elementId;
    public final boolean isOrdered;
    public final boolean isRoot;
    public final Id3Frame[] subFrames;

    public ChapterTocFrame(String elementId, boolean isRoot, boolean isOrdered, String[] childElementIds, Id3Frame[] subFrames) {
        super("CTOC");
        this.elementId = elementId;
        this.isRoot = isRoot;
        this.isOrdered = isOrdered;
        this.childElementIds = childElementIds;
        this.subFrames = subFrames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && ChapterTocFrame.class == obj.getClass()) {
                ChapterTocFrame chapterTocFrame = (ChapterTocFrame) obj;
                // Arrays are compared element by element through Arrays.equals, and elementId must
                // be non-null or equals throws.
                if (this.isRoot != chapterTocFrame.isRoot || this.isOrdered != chapterTocFrame.isOrdered || !this.elementId.equals(chapterTocFrame.elementId) || !Arrays.equals(this.childElementIds, chapterTocFrame.childElementIds) || !Arrays.equals(this.subFrames, chapterTocFrame.subFrames)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only the two flags and elementId are hashed, which still agrees with equals because
        // equal frames share them. For example, isRoot true and isOrdered false give ((1 + 527) *
        // 31 + 0) * 31 = 507408 plus elementId's hash.
        return this.elementId.hashCode() + ((((this.isRoot ? 1 : 0) + 527) * 31) + (this.isOrdered ? 1 : 0)) * 31;
    }
}
