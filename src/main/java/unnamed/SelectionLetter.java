package unnamed;

import android.graphics.RectF;

/** One text item of a page: its text, its rectangle in page pixels and the line that holds it. */
public class SelectionLetter {
    public String text;
    public RectF bounds;
    public int group;
}
