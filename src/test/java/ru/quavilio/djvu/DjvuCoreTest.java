/*
 * Runs DjvuCore against a sample DjVu book that TestSupport.sample copies into a temporary folder.
 * The tests check page count and sizes, rendering into a bitmap, word search with match bounds and
 * trailing text, the outline tree, page links, editing and saving metadata, and a file that is not
 * DjVu. Each test opens its own document, and JUnit creates a new test instance for each method,
 * so the tests share no DjvuCore state. The Robolectric runner supplies the android.graphics
 * classes used for bitmaps and rectangles.
 */
package ru.quavilio.djvu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ru.quavilio.djvureaderdocviewer.TestSupport;
import ru.quavilio.pdfium.common.DocFindWord;
import ru.quavilio.pdfium.common.IDocument;
import ru.quavilio.util.Size;
import unnamed.PageLink;
import unnamed.SaveResult;
import unnamed.TocEntry;

/** DjvuCore over the native engine, on the sample book of src/test/resources/samples. */
@RunWith(RobolectricTestRunner.class)
public class DjvuCoreTest {
    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so the copied
     * sample and the saved file do not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final DjvuCore core = new DjvuCore(null);

    @Test
    public void pagesAndSizes() throws IOException {
        IDocument doc = core.openFile(TestSupport.sample(folder, "sample.djvu"), "");
        // Sizes are given as width by height: the first page is portrait and the second is
        // landscape.
        assertEquals(3, core.getPageCount(doc));
        assertEquals(new Size(600, 800), core.getPageSize(doc, 0));
        assertEquals(new Size(800, 600), core.getPageSize(doc, 1));
        core.closeDocument(doc);
        // After closeDocument the native handle reads 0, the same value a file that fails to open
        // gets at the end of this class.
        assertEquals(0, doc.nativeDoc());
    }

    @Test
    public void rendersPagesFromTheFile() throws IOException {
        IDocument doc = core.openFile(TestSupport.sample(folder, "sample.djvu"), "");
        Bitmap first = render(doc, 0);
        Bitmap second = render(doc, 1);
        // Page 1 (600x800) has a black block at (100,300)-(300,500), which lands around (50,150)
        // of the 200x300 bitmap; page 2 (800x600) is white there.
        assertEquals(Color.BLACK, first.getPixel(50, 150));
        assertEquals(Color.WHITE, second.getPixel(50, 150));
        // A white corner shows that the page background replaced the red fill.
        assertEquals(Color.WHITE, first.getPixel(5, 5));
    }

    private Bitmap render(IDocument doc, int page) {
        Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        // The red fill means any pixel the renderer leaves untouched stays red, so asserting black
        // or white proves the page was drawn there.
        bitmap.eraseColor(Color.RED);
        // The page is drawn over the whole bitmap, from (0,0) to (200,300). At a third of the page
        // width, the block's x range of 100 to 300 becomes about 33 to 100, which contains x = 50.
        core.renderPageBitmap(doc, bitmap, page, 0, 0, 200, 300, null);
        return bitmap;
    }

    @Test
    public void findsWordsWithTheirRectangles() throws IOException {
        IDocument doc = core.openFile(TestSupport.sample(folder, "sample.djvu"), "");
        // The search runs on page index 1 only, and the last argument limits the trailing text; 20
        // is enough for "er page text".
        List<DocFindWord> found = core.findWord("anoth", doc, 1, 20, 20);
        assertEquals(1, found.size());
        // The bounds are in page coordinates, not bitmap coordinates.
        assertEquals(new RectF(100, 100, 260, 140), found.get(0).getBounds());
        assertEquals("er page text", found.get(0).getWordAfter().trim());
        // "a" in "Another" leaves six letters after it, more than an after budget of 2: no word after.
        assertEquals("nother", core.findWord("a", doc, 1, 20, 2).get(0).getWordAfter().trim());
        // The same query on page 0 finds nothing, because each call searches a single page.
        assertTrue(core.findWord("anoth", doc, 0, 20, 20).isEmpty());
    }

    @Test
    public void outlineEntriesAndTheirPages() throws IOException {
        IDocument doc = core.openFile(TestSupport.sample(folder, "sample.djvu"), "");
        List<TocEntry> toc = core.getTableOfContents(doc);
        // The list holds only the top-level entries; "Section 1.1" is nested under the first one
        // as a child.
        assertEquals(2, toc.size());
        assertEquals("Chapter 1", toc.get(0).title);
        assertEquals(0, toc.get(0).pageIndex);
        assertEquals("Section 1.1", toc.get(0).children.get(0).title);
        assertEquals(1, toc.get(0).children.get(0).pageIndex);
        assertEquals(2, toc.get(1).pageIndex);
    }

    @Test
    public void linksToAPageAndToAUrl() throws IOException {
        IDocument doc = core.openFile(TestSupport.sample(folder, "sample.djvu"), "");
        List<PageLink> links = core.getPageLinks(doc, 0);
        assertEquals(2, links.size());
        // The two links are told apart by a null uri, so the test does not depend on the order the
        // engine returns them in.
        PageLink internal = links.get(0).uri == null ? links.get(0) : links.get(1);
        PageLink external = links.get(0).uri == null ? links.get(1) : links.get(0);
        // page is an Integer, which stays null for a URL link, as the last assertion checks.
        assertEquals(Integer.valueOf(2), internal.page);
        assertEquals(new RectF(50, 620, 250, 700), internal.bounds);
        assertEquals("http://example.com/", external.uri);
        assertNull(external.page);
    }

    @Test
    public void metadataIsReadAndSaved() throws IOException {
        File file = TestSupport.sample(folder, "sample.djvu");
        IDocument doc = core.openFile(file, "");
        assertEquals("Sample DjVu Document", core.getMetaText(doc, "Title"));
        assertEquals("False", core.getMetaText(doc, "Trapped"));
        // The embedded quotes check that the value survives saving and reading back unchanged.
        core.setMetaText(doc, "Title", "Renamed \"book\"");
        core.removeMetaText(doc, "Trapped");
        File saved = new File(folder.getRoot(), "saved.djvu");
        // Saving to a new path and reopening that file shows the changes were written to disk and
        // were not only held in memory.
        assertEquals(SaveResult.OK, core.save(doc, saved.getPath()));
        IDocument reopened = core.openFile(saved, "");
        assertEquals("Renamed \"book\"", core.getMetaText(reopened, "Title"));
        assertFalse(core.getMetaAllKeys(reopened).contains("Trapped"));
        // Editing metadata leaves the page count of the saved file unchanged.
        assertEquals(3, core.getPageCount(reopened));
    }

    @Test
    public void aFileThatIsNotDjvuGetsNoHandle() throws IOException {
        // Despite its extension, this file is not DjVu. openFile still returns a document instead
        // of throwing, with handle 0, and metadata queries on that document give an empty key set.
        IDocument doc = core.openFile(TestSupport.sample(folder, "not-djvu.djvu"), "");
        assertEquals(0, doc.nativeDoc());
        assertTrue(core.getMetaAllKeys(doc).isEmpty());
    }
}
