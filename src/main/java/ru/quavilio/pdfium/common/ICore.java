/*
 * Document engine contract used to open, read, render and save documents through an IDocument
 * handle. A document comes from newDocument or openFile and is passed back to each other call
 * until closeDocument. Page queries take a zero-based page index. Metadata can be listed, read,
 * set and removed by key, and canHaveMeta reports whether the document supports it. The two
 * mapping methods convert page coordinates into device pixels for a given draw origin, draw size
 * and rotation.
 */
package ru.quavilio.pdfium.common;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ru.quavilio.util.Size;

import unnamed.DocumentMeta;
import unnamed.PageLink;
import unnamed.SaveResult;
import unnamed.SelectionLetter;
import unnamed.TocEntry;

public interface ICore {
    void closeDocument(IDocument document);

    /**
     * Returns the hits for word on one page as DocFindWord entries, each carrying the surrounding
     * text taken with the given character counts.
     */
    List<DocFindWord> findWord(String word, IDocument document, int pageIndex, int charsBefore, int charsAfter);

    DocumentMeta getDocumentMeta(IDocument document);

    List<String> getMetaAllKeys(IDocument document);

    String getMetaText(IDocument document, String key);

    int getPageCount(IDocument document);

    List<SelectionLetter> getPageLetters(IDocument document, int pageIndex);

    List<PageLink> getPageLinks(IDocument document, int pageIndex);

    Size getPageSize(IDocument document, int pageIndex);

    List<TocEntry> getTableOfContents(IDocument document);

    boolean canHaveMeta(IDocument document);

    boolean isMetaKeyExist(IDocument document, String key);

    boolean isPageVertical(IDocument document, int pageIndex);

    /**
     * The page point is placed inside a device area starting at startX, startY with size sizeX by
     * sizeY, after applying the rotate value.
     */
    Point mapPageCoordsToDevice(IDocument document, int pageIndex, int startX, int startY, int sizeX, int sizeY, int rotate, double pageX, double pageY);

    RectF mapRectToDevice(IDocument document, int pageIndex, int startX, int startY, int sizeX, int sizeY, int rotate, RectF coords);

    IDocument newDocument(String name, Uri uri, ParcelFileDescriptor parcelFileDescriptor, String docPassword);

    /** Opens the file read-only with newDocument; the document's handle is 0 if the file is not DjVu. */
    default IDocument openFile(File file, String docPassword) throws IOException {
        // ParcelFileDescriptor.open throws FileNotFoundException, which is an IOException, when
        // the file cannot be opened. In that case newDocument is never reached.
        return newDocument(file.getName(), Uri.fromFile(file), ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), docPassword);
    }

    long openPage(IDocument document, int pageIndex);

    int removeMetaText(IDocument document, String key);

    /**
     * This overload differs from the next one only in the renderAnnot flag.
     */
    void renderPageBitmap(IDocument document, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY, boolean renderAnnot, byte[] data);

    void renderPageBitmap(IDocument document, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY, byte[] data);

    SaveResult save(IDocument document, String path);

    int setMetaText(IDocument document, String key, String value);
}
