package unnamed;

import java.util.List;

/** One entry of a book's table of contents, with its 0-based target page and its nested entries. */
public class TocEntry {
    public String title;
    public int pageIndex;
    public List<TocEntry> children;
}
