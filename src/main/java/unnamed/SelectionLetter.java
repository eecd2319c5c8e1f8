package unnamed;

import android.graphics.RectF;

/**
 * One text item of a page: its text, its rectangle in page pixels and the line that holds it. The
 * engine gives words (text); the reader's selection splits them into letters (symbol), which it
 * marks as selected.
 */
public class SelectionLetter {
    public String text;
    public RectF bounds;
    public int group;
    public char symbol;
    public boolean selected;

    /** A letter or digit, which a selection grown from one letter takes in. */
    public boolean isWordChar() {
        return Character.isLetterOrDigit(symbol);
    }
}
