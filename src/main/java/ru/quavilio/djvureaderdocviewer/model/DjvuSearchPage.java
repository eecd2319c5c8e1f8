package ru.quavilio.djvureaderdocviewer.model;

import java.util.List;

import ru.quavilio.pdfium.common.DocFindWord;

/** The words that a search found on one page. Two results are equal when they are of one page. */
public class DjvuSearchPage {
    private final int page;
    private final List<DocFindWord> words;

    public DjvuSearchPage(int page, List<DocFindWord> words) {
        this.page = page;
        this.words = words;
    }

    public int getPage() {
        return page;
    }

    public List<DocFindWord> getWords() {
        return words;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DjvuSearchPage && ((DjvuSearchPage) o).page == page;
    }

    @Override
    public int hashCode() {
        return page;
    }
}
