/*
 * Implements ICore for DjVu files on top of a native library loaded in the static block, passing
 * the handle held by a DjvuDocument to native calls. Most methods lock on the document object, so
 * those calls on one document do not interleave. newDocument opens the handle and copies native
 * metadata into the document's map. The meta getters and setters then work on that map only, and
 * save writes it back through a begin, save and end sequence of native calls. Page sizes are
 * cached in the document after the first native lookup, and text, link and bookmark methods open a
 * native list, read it by index and close it.
 */
package ru.quavilio.djvu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;

import ru.quavilio.util.Size;

import ru.quavilio.pdfium.common.DocFindWord;
import ru.quavilio.pdfium.common.ICore;
import ru.quavilio.pdfium.common.IDocument;
import unnamed.SaveResult;
import unnamed.TocEntry;
import unnamed.SelectionLetter;
import unnamed.PageLink;
import unnamed.DocumentMeta;

public class DjvuCore implements ICore {
    private final static String TAG = DjvuCore.class.getName();
    /**
     * Zone argument for nativeTextsOpen in findWord and getPageLetters; each returned entry is
     * then read by index for its text and rectangle.
     */
    final static public int ZONE_WORD = 6;
    final private static Class FD_CLASS;
    final private static String FD_FIELD_NAME;
    static {
        FD_CLASS = FileDescriptor.class;
        FD_FIELD_NAME = "descriptor";

        // A failed load is only logged, so the class still initializes. Any native method called
        // later throws UnsatisfiedLinkError, an Error that the RuntimeException handlers in this
        // class do not catch.
        try {
            System.loadLibrary("atdjvu");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Native libraries failed to load - " + e);
        }
    }

    private Object Letter;

    private native void nativeRenderPage(long doc, Bitmap bitmap, int pageNumber, int srcX, int srcY, int srcWidth, int srcHeight);
    private native long nativeOpenDocument(DjvuDocument doc);
    private native int nativeGetPagesCount(long doc);
    private native Size nativeGetPageSizeFast(long doc, int pageNumber);
    private native Size nativeGetPageSizeSlow(long doc, int pageNumber);
    private native void nativeCloseDocument(long doc);
    private native long nativeBookmarkOpen(long doc);
    private native void nativeBookmarkClose(long bookmarks);
    private native int nativeBookmarkCount(long bookmarks);
    private native String nativeBookmarkTitle(long bookmarks, int i);
    private native int nativeBookmarkPageIndex(long bookmarks, int i);
    private native int nativeBookmarkLevel(long bookmarks, int i);
    private native long nativeTextsOpen(long doc, int pageNumber, int zone);
    private native int nativeProcCount(long texts);
    private native void nativeProcClose(long texts);
    private native String nativeProcText(long texts, int index);
    private native RectF nativeProcRect(long texts, int index);
    private native int nativeProcGroup(long texts, int index);
    private native long nativeAnnoOpen(long doc, int pageNumber);
    private native long nativeBeginSaveDocument(String origin, String destination);
    private native void nativeSaveMeta(long save, String key, String value);
    private native int nativeSaveDocument(long save, long doc);
    private native void nativeEndSaveDocument(long save);
    private native long nativeBeginGetMeta(long doc);
    private native void nativeEndGetMeta(long meta);
    private native int nativeGetMetaCount(long meta);
    private native String nativeGetMetaKey(long meta, int index);
    private native String nativeGetMetaValue(long meta, int index);
    private native String nativeGetMeta(long doc, int meta);

    public DjvuCore(Context context) {
    }

    /**
     * Opens the native handle and copies metadata into the document's map while holding the new
     * document's lock. A failed open leaves the handle at 0, still returns the document and skips
     * the metadata read.
     */
    @Override
    public IDocument newDocument(String name, Uri fileuri, ParcelFileDescriptor pfdInput, String pass) {
        // The DjvuDocument constructor takes the descriptor from pfdInput at once, so a null
        // pfdInput throws here. name and pass are not used.
        DjvuDocument result = new DjvuDocument(fileuri, pfdInput);
        synchronized (result) {
            long value = 0;
            try {
                value = nativeOpenDocument(result);
            } catch (RuntimeException e) {
            }
            result.setNativeDoc(value);
            // meta reading
            if (value != 0) {
                try {
                    long meta = nativeBeginGetMeta(value); // value - doc adr
                    // Only a negative handle counts as failure; zero goes on to be read like any
                    // other handle.
                    if (meta < 0) {
                        result.resetMeta();
                    } else {
                        try {
                            int count = nativeGetMetaCount(meta);
                            Map<String, String> map = result.meta();
                            for (int i = 0; i < count; i++) {
                                String key = nativeGetMetaKey(meta, i);
                                String val = nativeGetMetaValue(meta, i);
                                // Pairs with a null key or value are dropped, and a repeated key
                                // keeps the last value read because HashMap.put replaces it.
                                if (key != null && val != null) map.put(key, val);
                            }
                        } finally {
                            // Ends the metadata handle even when a key or value read throws,
                            // before the outer catch resets the metadata.
                            nativeEndGetMeta(meta);
                        }
                    }
                } catch (RuntimeException e) {
                    result.resetMeta();
                }
            }
        }
        return result;
    }

    @Override
    public int getPageCount(IDocument doc) {
        synchronized (doc) {
            try {
                return nativeGetPagesCount(doc.nativeDoc());
            } catch (RuntimeException e) {
            }
        }
        // Reached only when the native count throws; the fallback is 1, not 0.
        return 1;
    }

    @Override
    public boolean isPageVertical(IDocument doc, int pageIndex) {
        synchronized (doc) {
        return false;
                }
    }

    @Override
    public Size getPageSize(IDocument doc, int pageIndex) {
        DjvuDocument djvuDoc = (DjvuDocument) doc;
        // The cache is read before taking the lock, and a hit skips native code entirely.
        Size size = djvuDoc.size(pageIndex);
        if (size != null) return size;
        synchronized (doc) {
            try {
                size = nativeGetPageSizeFast(doc.nativeDoc(), pageIndex);
                djvuDoc.addSize(pageIndex, size);
                return size;
            } catch (RuntimeException e) {
                // The slow lookup runs only when the fast one throws; whichever succeeds is cached
                // for the page.
                try {
                    size = nativeGetPageSizeSlow(doc.nativeDoc(), pageIndex);
                    djvuDoc.addSize(pageIndex, size);
                    return size;
                } catch (RuntimeException e2) {
                }
            }
        }
        // Both lookups failed. The 0x0 result is not cached, so the next call for this page tries
        // native code again.
        return new Size(0, 0);
    }

    @Override
    public void renderPageBitmap(IDocument doc, Bitmap bitmap, int pageIndex, int srcX, int srcY, int srcWidth, int srcHeight, byte[] cookie) {
        synchronized (doc) {
            // Delegates with annot false while holding the document lock. The overload below takes
            // no lock of its own, so direct callers of it are not serialized.
            renderPageBitmap(doc, bitmap, pageIndex, srcX, srcY, srcWidth, srcHeight, false, cookie);
        }
    }

    @Override
    public void renderPageBitmap(IDocument doc, Bitmap bitmap, int pageIndex, int srcX, int srcY, int srcWidth, int srcHeight, boolean annot, byte[] cookie) {
        try {
            // annot and cookie are not passed to native code. A RuntimeException is swallowed, so
            // callers get no sign of failure.
            nativeRenderPage(doc.nativeDoc(), bitmap, pageIndex, srcX, srcY, srcWidth, srcHeight);
        } catch (RuntimeException e) {
        }
    }

    @Override
    public List<TocEntry> getTableOfContents(IDocument doc) {
        synchronized (doc) {
            List<TocEntry> result = new ArrayList<TocEntry>();
            // The top of this stack is the list that takes the next bookmark. A rise of any size
            // nests under the last entry of the top list, and a drop pops back to the new level.
            // Levels 0,1,2,0 give A with child B with child C, then D at the root. A first bookmark
            // above level 0 has no parent entry and throws IndexOutOfBoundsException.
            Stack<List<TocEntry>> levels = new Stack<List<TocEntry>>();
            levels.push(result);
            // A zero handle means no bookmarks, and the empty root list is returned.
            long bookmarks = nativeBookmarkOpen(doc.nativeDoc());
            if (bookmarks != 0) {
                int count = nativeBookmarkCount(bookmarks);
                // Starts at 0 so a first bookmark at level 0 goes straight into the root list.
                int level = 0; // prev
                for (int i = 0; i < count; i++) {
                    String title = nativeBookmarkTitle(bookmarks, i);
                    int pageIndex = nativeBookmarkPageIndex(bookmarks, i);
                    int new_level = nativeBookmarkLevel(bookmarks, i);
                    TocEntry entry = new TocEntry();
                    entry.children = new ArrayList<TocEntry>();
                    entry.title = title;
                    entry.pageIndex = pageIndex;
                    // correct level
                    if (new_level > level) {
                        levels.push(levels.peek().get(levels.peek().size() - 1).children);
                    } else if (new_level < level) {
                        // Pops until the stack depth is new_level + 1: going from level 2 back to
                        // 0 leaves only the root list.
                        while (levels.size() > new_level + 1) {
                            levels.pop();
                        }
                    }
                    levels.peek().add(entry);
                    level = new_level;
                }
                nativeBookmarkClose(bookmarks);
            }
            return result;
        }
    }

    @Override
    public long openPage(IDocument doc, int pageIndex) {
        synchronized (doc) {
        return 0;
        }
    }

    @Override
    public List<PageLink> getPageLinks(IDocument doc, int pageIndex) {
        DjvuDocument djvuDoc = (DjvuDocument) doc;
        synchronized (doc) {
            List<PageLink> result = new ArrayList<PageLink>();
            // Link annotations come back through the same indexed readers as page text, with
            // nativeProcText giving the target and nativeProcRect the area.
            long links = nativeAnnoOpen(doc.nativeDoc(), pageIndex);
            if (links != 0) {
                int count = nativeProcCount(links);
                for (int i = 0; i < count; i++) {
                    String target = nativeProcText(links, i);
                    RectF rect = nativeProcRect(links, i);
                    // The native text of a link to a page of this book is "#" and the 1-based page
                    // number; any other text is a URI. A "#" name that resolves to no page is left out.
                    boolean internal = target.startsWith("#");
                    if (internal && !target.matches("#\\d+")) {
                        continue;
                    }
                    PageLink link = new PageLink();
                    link.bounds = rect;
                    // For "#12" the page is 11. A digit run beyond int range makes parseInt throw
                    // NumberFormatException, which is not caught here.
                    link.page = internal ? Integer.parseInt(target.substring(1)) - 1 : null;
                    link.uri = internal ? null : target;
                    result.add(link);
                }
                nativeProcClose(links);
            }
            return result;
        }
    }

    /**
     * Scales page coordinates linearly into the device box and ignores rotation. It reads only the
     * cached size, so a page not yet measured by getPageSize maps to (0, 0). With page width 1000,
     * sizeX 500, startX 10 and pageX 200, x is 200 * 500 / 1000 + 10 = 110, and the int cast
     * truncates toward zero.
     */
    @Override
    public Point mapPageCoordsToDevice(IDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY, int rotation, double pageX, double pageY) {
        DjvuDocument djvuDoc = (DjvuDocument) doc;
        synchronized (doc) {
            Size size = djvuDoc.size(pageIndex);
            if (size != null) {
                double newX = pageX * sizeX / size.width + startX;
                double newY = pageY * sizeY / size.height + startY;
                return new Point((int) newX, (int) newY);
            }
        }
        return new Point();
    }

    public RectF mapRectToDevice(IDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY, int rotation, RectF rect) {
        return new RectF(0, 0, 1f, 1f);
    }

    @Override
    public void closeDocument(IDocument doc) {
        synchronized (doc) {
            // The native handle is closed first, then the document's descriptor, channel and
            // stream. Setting 0 last means later calls pass 0 rather than the closed handle.
            nativeCloseDocument(doc.nativeDoc());
            doc.close();
            doc.setNativeDoc(0);
        }
    }

    @Override
    public DocumentMeta getDocumentMeta(IDocument doc) {
        synchronized (doc) {
            nativeGetMeta(doc.nativeDoc(), 0);
            nativeGetMeta(doc.nativeDoc(), 1);
            return new DocumentMeta();
        }
    }

    /**
     * Возможно ли редактировать мета-информацию для этого документа
     */
    public boolean canHaveMeta(IDocument doc) {
        return ((DjvuDocument) doc).isMeta();
    }

    /**
     * Получить значение указанного мета-тега
     *
     * @param doc документ
     * @param key мета-тег записи
     * @return значение мета-тега, или null, если тег не найден или недоступен
     */
    @Override
    public String getMetaText(IDocument doc, String key) {
        // The map is fetched before the checks. A key that fails checkTag gives null even if it is
        // stored, and a null key throws NullPointerException in checkTag.
        DjvuDocument djvuDoc = ((DjvuDocument) doc);
        Map<String, String> map = djvuDoc.meta();
        if (!djvuDoc.isMeta()) return null;
        if (!checkTag(key)) return null;
        synchronized (doc) {
            return map.get(key);
        }
    }

    /**
     * Allows a letter or underscore followed by letters, digits or underscores: "Author" and "_x1"
     * pass, "1abc" and "my tag" fail. Without the UNICODE flag, \w covers only ASCII word
     * characters.
     */
    private boolean checkTag(String key) {
        return key.matches("[A-Za-z_]+\\w*");
    }

    /**
     * Сохранить мета-информацию в документе
     *
     * @param doc   документ
     * @param key   ключ для записи мета-тега
     * @param value значение ключа
     * @return 0 в случае ошибки (например, если мета-информация записи недоступны), 1 при успехе
     */
    @Override
    public int setMetaText(IDocument doc, String key, String value) {
        // Changes only the in-memory map; the file gets the value when save runs. A key rejected
        // by checkTag returns 0 and leaves the map unchanged.
        DjvuDocument djvuDoc = ((DjvuDocument) doc);
        Map<String, String> map = djvuDoc.meta();
        if (!djvuDoc.isMeta()) return 0;
        if (!checkTag(key)) return 0;
        synchronized (doc) {
            map.put(key, value);
            return 1;
        }
    }

    /**
     * Удалить указанный мета-тег из документа
     *
     * @param doc документ
     * @param key мета-тег ключа, который нужно удалить
     * @return -1, если такой мета-тег не был найден, 0 в случае успеха.
     */
    public int removeMetaText(IDocument doc, String key) {
        // Unlike the getters and the setter, no checkTag or isMeta test is made here, so any
        // stored key can be removed.
        Map<String, String> map = ((DjvuDocument) doc).meta();
        synchronized (doc) {
            return map.remove(key) == null ? -1 : 0;
        }
    }

    /**
     * Сохранить текущий документ, включая изменения мета-тегов
     *
     * @param doc  документ
     * @param path путь к файлу
     * @return {@code OK} или {@code FILE_ERROR}
     */
    @Override
    public SaveResult save(IDocument doc, String path) {
        // The save session is opened on the source Uri and a file Uri built from path. Every map
        // entry is added before nativeSaveDocument writes the document, and the session is ended
        // after it.
        DjvuDocument djvuDoc = ((DjvuDocument) doc);
        Map<String, String> map = djvuDoc.meta();
        File file = new File(path);
        synchronized (doc) {
            long save = nativeBeginSaveDocument(djvuDoc.uri().toString(), Uri.fromFile(file).toString());
            if (djvuDoc.isMeta() && !map.isEmpty()) {
                // Entries reach native code in HashMap iteration order, which is unspecified.
                Set<Entry<String, String>> set = map.entrySet();
                Iterator<Entry<String, String>> it = set.iterator();
                while (it.hasNext()) {
                    Entry<String, String> entry = it.next();
                    nativeSaveMeta(save, entry.getKey(), entry.getValue());
                }
            }
            int res = nativeSaveDocument(save, djvuDoc.nativeDoc());
            nativeEndSaveDocument(save);
            // A native result of 0 means failure; any other value is taken as success.
            return res == 0 ? SaveResult.FILE_ERROR : SaveResult.OK;
        }
    }

    /**
     * Получить все ключи мета-тегов документа
     */
    @Override
    public List<String> getMetaAllKeys(IDocument doc) {
        DjvuDocument djvuDoc = ((DjvuDocument) doc);
        Map<String, String> map = djvuDoc.meta();
        List<String> list = new ArrayList<String>();
        synchronized (doc) {
            if (djvuDoc.isMeta()) {
                // Keys come back in HashMap order and are not filtered by checkTag.
                Set<Entry<String, String>> set = map.entrySet();
                Iterator<Entry<String, String>> it = set.iterator();
                // проверять ли формат данных? чтобы не было тегов типа "asd asd"
                while (it.hasNext()) {
                    Entry<String, String> entry = it.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    list.add(key);
                }
            }
        }
        return list;
    }

    /**
     * Проверить, есть ли такой мета-тег в документе.
     */
    public boolean isMetaKeyExist(IDocument doc, String key) {
        DjvuDocument djvuDoc = ((DjvuDocument) doc);
        Map<String, String> map = djvuDoc.meta();
        synchronized (doc) {
            if (!djvuDoc.isMeta()) return false;
            if (!checkTag(key)) return false;
            return map.containsKey(key);
        }
    }

    /**
     * Matches each word entry of the page whose lowercased text starts with the lowercased query,
     * so "Cat" finds "catalog". Matching is prefix-only, and toLowerCase uses the default locale.
     * Each match adds one result with up to symBefore characters of context before it and symAfter
     * after it.
     */
    @Override
    public List<DocFindWord> findWord(String value, IDocument doc, int pageIndex, int symBefore, int symAfter) {
        synchronized (doc) {
            List<DocFindWord> res = new ArrayList<DocFindWord>();
            String lowerValue = value.toLowerCase();
            long texts = nativeTextsOpen(doc.nativeDoc(), pageIndex, ZONE_WORD);
            if (texts != 0) {
                int count = nativeProcCount(texts);
                for (int i = 0; i < count; i++) {
                    String word = nativeProcText(texts, i);
                    RectF rect = nativeProcRect(texts, i);
                    String textAfter = "";
                    String textBefore = "";
                    if (word.toLowerCase().startsWith(lowerValue)) {
                        int after = symAfter;
                        // For query "cat" and word "catalog", textAfter starts as "alog " and the
                        // after budget shrinks by 4 before the following words are added.
                        if (word.length() >= value.length()) {
                            textAfter = word.substring(value.length()) + " ";
                            after = symAfter - (word.length() - value.length());
                        }
                        textAfter += getAfterString(texts, i + 1, count, after);
                        // Pairs of spaces are collapsed one pair at a time, so three spaces become
                        // two. Newlines are replaced afterwards, so a newline next to a space
                        // leaves two spaces.
                        textAfter = textAfter.replaceAll(" {2}", " ");
                        textAfter = textAfter.replaceAll("\n", " ");
                        // The before text starts at the previous entry and gets a trailing space
                        // and the same cleanup as the after text.
                        textBefore = getBeforeString(texts, i - 1, symBefore);
                        textBefore += " ";
                        textBefore = textBefore.replaceAll(" {2}", " ");
                        textBefore = textBefore.replaceAll("\n", " ");
                        // DocFindWord sorts the rectangle so left <= right and top <= bottom.
                        res.add(new DocFindWord(pageIndex, rect, textBefore, textAfter));
                    }
                }
                nativeProcClose(texts);
            }
            return res;
        }
    }

    /**
     * Appends the following words until size characters are taken, cutting mid-word if needed. The
     * spaces added between words are not counted. size 5 over "ab", "cdef" gives "ab cde"; a size of
     * 0 or less (a found word longer than the after budget) gives "".
     */
    private String getAfterString(long texts, int start, int count, int size) {
        StringBuilder result = new StringBuilder();
        if (start >= count || size <= 0) return result.toString();
        for (int i = start; i < count; i++) {
            String s = nativeProcText(texts, i);
            for (int k = 0; k < s.length(); k++) {
                result.append(s.charAt(k));
                size--;
                if (size == 0) {
                    return result.toString();
                }
            }
            result.append(" ");
        }
        return result.toString();
    }

    public class Texts {
        public String[] text;
        public Rect[] bounds;

        public Texts(String[] text, Rect[] bounds) {
            this.text = text;
            this.bounds = bounds;
        }
    }

    /**
     * Returns every word entry of the page as a SelectionLetter with its text, bounds and the
     * group number native code reports. A zero text handle gives an empty list.
     */
    @Override
    public List<SelectionLetter> getPageLetters(IDocument doc, int pageIndex) {
        DjvuDocument djvuDoc = (DjvuDocument) doc;
        synchronized (doc) {
            List<SelectionLetter> res = new ArrayList<SelectionLetter>();
            djvuDoc.size(pageIndex);
            long texts = nativeTextsOpen(doc.nativeDoc(), pageIndex, ZONE_WORD);
            if (texts != 0) {
                int count = nativeProcCount(texts);
                for (int i = 0; i < count; i++) {
                    String val = nativeProcText(texts, i);
                    RectF rect = nativeProcRect(texts, i);
                    int group = nativeProcGroup(texts, i);
                    SelectionLetter letter = new SelectionLetter();
                    letter.text = val;
                    // sort swaps coordinates so left <= right and top <= bottom; a null rectangle
                    // is stored as null.
                    if (rect != null) rect.sort();
                    letter.bounds = rect;
                    letter.group = group;
                    res.add(letter);
                }
                nativeProcClose(texts);
            }
            return res;
        }
    }

    /**
     * Walks back from start, prepending whole words while they fit the budget and only the last
     * characters of a word that does not fit, with a space before each word taken. Spaces are not
     * counted. With size 5 and the words "hello", "ab" before the match, it gives "llo ab". A
     * negative size never reaches 0, so every earlier word is taken.
     */
    private String getBeforeString(long texts, int start, int size) {
        StringBuilder result = new StringBuilder();
        if (start < 0 || size == 0) return result.toString();
        for (int i = start; i >= 0; i--) {
            String s = nativeProcText(texts, i);
            if (s.length() > size) {
                for (int k = s.length() - 1; k >= 0; k--) {
                    result.insert(0, s.charAt(k));
                    size--;
                    if (size == 0) {
                        return result.toString();
                    }
                }
            } else {
                result.insert(0, s);
                size -= s.length();
                if (size == 0) {
                    return result.toString();
                }
            }
            result.insert(0, " ");
        }
        return result.toString();
    }
}
