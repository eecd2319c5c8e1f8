/*
 * One search hit on a page: its bounds, its page, and the text before and after it. The index and
 * the selected flag start as 0 and false and are set afterwards by the caller.
 */
package ru.quavilio.pdfium.common;

import android.graphics.RectF;

public class DocFindWord {
    private RectF bounds;
    private int pageIndex;
    private String wordBefore;
    private String wordAfter;
    private boolean select;
    private int index;

    public DocFindWord(int pageIndex, RectF bounds, String wordBefore, String wordAfter) {
        this.pageIndex = pageIndex;
        // RectF.sort swaps edges so that left is at most right and top is at most bottom. For
        // example, left 50 and right 10 become 10 and 50. It changes the caller's own RectF
        // object, because the reference is stored as is.
        if (bounds != null) {
            bounds.sort();
        }
        this.bounds = bounds;
        this.wordBefore = wordBefore;
        this.wordAfter = wordAfter;
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public int getIndex() {
        return this.index;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getWordAfter() {
        return wordAfter;
    }

    public String getWordBefore() {
        return wordBefore;
    }

    public boolean isSelected() {
        return select;
    }

    public void setIndex(int num) {
        this.index = num;
    }

    public void setSelected(boolean selected) {
        this.select = selected;
    }

}
