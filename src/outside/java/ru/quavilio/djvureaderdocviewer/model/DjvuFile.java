/*
 * Describes one DjVu document and can be serialized. The main constructor does all the work up
 * front. It takes the size and a hash from the file at the given path. It then opens the content
 * URI through DjvuCore to read the title, author and page count into a nested Meta. Last, it
 * derives the display filename from the path. After construction only Meta can change, through its
 * setters. Equality and hashing use the path and the hash together.
 */
package ru.quavilio.djvureaderdocviewer.model;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import k0.b_2;

import ru.quavilio.djvu.DjvuCore;
import ru.quavilio.pdfium.common.DocMeta;
import ru.quavilio.pdfium.common.ICore;
import ru.quavilio.pdfium.common.IDocument;

import t6.p_2;

public class DjvuFile implements Serializable {
    static final long serialVersionUID = 1001L;
    private final String path;
    private final String sha1;
    /**
     * Stored as a string and parsed back into a Uri on each getUri call.
     */
    private final String uri;
    private final double size;
    private final String filename;
    private final Meta meta;

    /**
     * Size and hash come from path, while title, author and page count come from the content URI.
     * If the file at path is missing, File.length gives a size of 0.
     */
    public DjvuFile(Context context, Uri uri, String path) {
        this.uri = uri.toString();
        this.path = path;
        File file = new File(path);
        this.size = file.length();
        this.sha1 = p_2.a(file);
        meta = new Meta();
        ICore mCore = new DjvuCore(context);
        // These defaults survive when opening or reading fails, so the page count stays -1 and the
        // title and author stay null, the same as Meta's own defaults.
        int maxPages = -1;
        String name = null;
        String author = null;
        IDocument doc = null;
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            doc = mCore.newDocument(uri, descriptor, "");
            DocMeta metaData = mCore.getDocumentMeta(doc);
            author = metaData.getAuthor();
            name = metaData.getTitle();
            maxPages = mCore.getPageCount(doc);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The document is closed even when reading the meta or page count failed; with no
            // document, the descriptor it would have closed.
            if (doc != null) {
                mCore.closeDocument(doc);
            } else if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        meta.setName(name);
        meta.setAuthor(author);
        meta.setMaxPages(maxPages);
        String filename_;
        // For example, "/sdcard/Books/a.djvu" yields "a.djvu". A path ending in "/" yields an
        // empty name, because substring at the length returns "". A path with no slash is used
        // whole.
        if (this.path.lastIndexOf("/") != -1) {
            filename_ = null;
            try {
                filename_ = this.path.substring(this.path.lastIndexOf("/") + 1);
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            filename_ = filename_ == null ? this.path : filename_;
        } else {
            filename_ = this.path;
        }

        this.filename = filename_;
    }

    /**
     * Meta is shared by reference, not copied, so setAuthor or setMaxPages on the copy also
     * changes the original.
     */
    public DjvuFile(DjvuFile file) {
        this.uri = file.uri;
        this.path = file.path;
        this.size = file.size;
        this.sha1 = file.sha1;
        this.filename = file.filename;
        this.meta = file.meta;
    }

    public static DjvuFile copy(DjvuFile file) {
        return new DjvuFile(file);
    }

    /**
     * Only path and sha1 decide equality. The uri, size and meta are not compared, so the same
     * file with different metadata is still equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DjvuFile)) return false;
        DjvuFile file = (DjvuFile) obj;

        return b_2.a(this.path, file.getPath())
                && b_2.a(this.sha1, file.getSha1());
    }

    public String getAuthor() {
        return meta.getAuthor();
    }

    public String getFilename() {
        return filename;
    }

    public int getMaxPages() {
        return meta.getMaxPages();
    }

    /**
     * Reads the file's modification time from disk on every call, and returns null once the file
     * no longer exists.
     */
    public Date getModifiedDate() {
        File file = new File(this.path);
        return file.exists() ? new Date(file.lastModified()) : null;
    }

    public String getModifiedDateString() {
        File file = new File(this.path);
        // Formats as two-digit day, two-digit month and four-digit year, separated by hyphens. A
        // new formatter is built on each call.
        return file.exists() ? new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date(file.lastModified())) : null;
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

    public Uri getUri() {
        return Uri.parse(uri);
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode() {
        return b_2.b(this.getPath(), this.getSha1());
    }

    public void setAuthor(String author) {
        meta.setAuthor(author);
    }

    public void setMaxPages(int maxPages) {
        meta.setMaxPages(maxPages);
    }

    /**
     * Serialized with its own version number, separate from the outer class. A fresh instance
     * holds null title and author and a page count of -1.
     */
    public static class Meta implements Serializable {
        static final long serialVersionUID = 1003L;
        private String name;
        private String author;
        private int maxPages;

        public Meta() {
            this.name = null;
            this.author = null;
            this.maxPages = -1;
        }

        public String getAuthor() {
            return author;
        }

        public int getMaxPages() {
            return maxPages;
        }

        public String getName() {
            return name;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setMaxPages(int maxPages) {
            this.maxPages = maxPages;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
