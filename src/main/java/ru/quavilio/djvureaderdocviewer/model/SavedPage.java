/*
 * Mutable pair of a file path and a page number. The constructor takes the path first but assigns
 * the page first, and neither value is checked.
 */
package ru.quavilio.djvureaderdocviewer.model;

public class SavedPage {
    private int page;
    private String filepath;

    public SavedPage(String filepath, int page) {
        this.page = page;
        this.filepath = filepath;
    }

    public int getPage() {
        return page;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
