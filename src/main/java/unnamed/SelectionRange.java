package unnamed;

/** One end of a text selection: a page and the index of a letter in that page's LineSegment. */
public final class SelectionRange {
    public int page = -1;
    public int index = -1;

    public SelectionRange() {
    }

    public SelectionRange(int page, int index) {
        this.page = page;
        this.index = index;
    }
}
