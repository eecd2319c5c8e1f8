package ru.quavilio.djvureaderdocviewer.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Legacy serializable description of a DjVu document.
 *
 * @property path Path of the document
 * @property size The size of the document
 * @property meta The document meta data
 * @property sha1 The SHA-1 hash of the document
 * @property filename The filename
 */
@Deprecated
@Keep
public class DjvuFile2 implements Serializable {

    private double size;
    private String sha1;

    private final String path, filename;

    private final DjvuFileMeta meta;

    /**
     * Fixed so previously serialized instances still deserialize; changing it makes stored objects
     * unreadable.
     */
    private static final long serialVersionUID = 1009L;

    @Deprecated
    @Keep
    public static class DjvuFileMeta implements Serializable {
        /**
         * No constructor assigns this, so it stays null unless deserialization restores a stored
         * list.
         */
        private final List<DjvuMetaData> metaData = null;
        private final int maxPages;

        private static final long serialVersionUID = 1010L;

        public DjvuFileMeta() {
            // -1 marks an unknown page count.
            maxPages = -1;
        }

        /**
         * Test whether another object is equal to this object and if both objects' properties
         * are equal also.
         *
         * @param obj The other object
         * @return true if both objects' properties (non-transient) are equal, false otherwise
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj instanceof DjvuFileMeta) {
                DjvuFileMeta other = (DjvuFileMeta) obj;
                return maxPages == other.maxPages &&
                        Objects.equals(metaData, other.metaData);
            }
            return false;
        }

        public List<DjvuMetaData> getMetaData() {
            return metaData;
        }

        /**
         * Returns the value of the first entry keyed "Title", or null when there is no list or no
         * such entry.
         */
        public String getName() {
            if (metaData == null) return null;
            for (DjvuMetaData meta : metaData) {
                if (meta.getKey().equals("Title"))
                    return meta.getValue();
            }
            return null;
        }

        @Override
        public int hashCode() {
            return Objects.hash(metaData, maxPages);
        }
    }

    /**
     * Shallow copy: the meta object is shared, not duplicated.
     */
    private DjvuFile2(final DjvuFile2 file) {
        path = file.path;
        size = file.size;
        sha1 = file.sha1;
        filename = file.filename;
        meta = file.meta;
    }

    public static DjvuFile2 copy(final DjvuFile2 file) {
        return new DjvuFile2(file);
    }

    /**
     * Test whether another object is equal to this object, comparing path and SHA-1 hash.
     *
     * @param obj The other object
     * @return true if both path and SHA-1 hash are equal, false otherwise
     */
    @Override
    public boolean equals(Object obj) {
        // Identity is path plus SHA-1 only; size, filename and meta are ignored.
        if (this == obj) return true;
        if (obj instanceof DjvuFile2) {
            DjvuFile2 file = (DjvuFile2) obj;
            return Objects.equals(path, file.getPath()) &&
                    Objects.equals(sha1, file.getSha1());
        }
        return false;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Requires meta to be non-null.
     */
    public List<DjvuMetaData> getMetaData() {
        return meta.getMetaData();
    }

    public String getName() {
        return meta.getName();
    }

    public String getPath() {
        return path;
    }

    public String getSha1() {
        return sha1;
    }

    public double getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        // Matches equals. Calling setSha1 on an instance held in a hash-based collection leaves it
        // under its old hash.
        return Objects.hash(getPath(), getSha1());
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
