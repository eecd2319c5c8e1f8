package ru.quavilio.djvureaderdocviewer.model;

import java.io.Serializable;

/** One metadata entry of a DjVu file, such as Title or Author. */
public class DjvuMetaData implements Serializable {
    private static final long serialVersionUID = 1016L;

    private final String key;
    private final String value;

    public DjvuMetaData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
