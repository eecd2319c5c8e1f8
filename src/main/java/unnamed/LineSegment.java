package unnamed;

import java.util.List;

/** The letters of one page, in reading order, and whether its text runs vertically. */
public final class LineSegment {
    public final int page;
    public final List<SelectionLetter> letters;
    public final boolean vertical;

    public LineSegment(int page, List<SelectionLetter> letters, boolean vertical) {
        this.page = page;
        this.letters = letters;
        this.vertical = vertical;
    }
}
