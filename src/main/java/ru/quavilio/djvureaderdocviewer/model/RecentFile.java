/*
 * Pairs a document file with its info record as one serializable entry; the info is fixed at
 * construction, while the file can be swapped later through the setter.
 */
package ru.quavilio.djvureaderdocviewer.model;

import java.io.Serializable;

public class RecentFile implements Serializable {
    /**
     * Java serialization checks this id when reading stored entries back.
     */
    static final long serialVersionUID = 1011L;
    private final DjvuInfo djvuInfo;
    private DjvuFile2 djvuFile;

    public RecentFile(DjvuFile2 djvuFile, DjvuInfo djvuInfo) {
        this.djvuFile = djvuFile;
        this.djvuInfo = djvuInfo;
    }

    public DjvuFile2 getDjvuFile() {
        return djvuFile;
    }

    public DjvuInfo getDjvuInfo() {
        return djvuInfo;
    }

    public void setDjvuFile(DjvuFile2 djvuFile) {
        this.djvuFile = djvuFile;
    }
}
