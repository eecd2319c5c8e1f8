/*
 * Measures every page of a document through the core and scales each page to the view. It records
 * where each page begins along the scroll axis, so offsets, page indices and lengths convert both
 * ways at any zoom. The constructor runs measurePages, which collects the raw sizes, the widest
 * size and the most frequent size, then calls layoutPages. That computes the scaled sizes, gaps
 * and totals and calls computePositions to build three position tables; setViewSize repeats only
 * this layout step. Queries pick a table by the view's double-page and first-page-single settings,
 * and openPage opens each page once under a lock shared by all instances.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ru.quavilio.djvu.DjvuCore;
import ru.quavilio.pdfium.common.IDocument;
import ru.quavilio.pdfviewer.PdfView;
import ru.quavilio.util.Size;

public final class DjvuPageLayout {
    /**
     * Static, so openPage calls on every layout instance are serialized together.
     */
    public static final Object LOCK = new Object();
    public final PdfView djvuView;
    public final DjvuCore core;
    public IDocument document;
    public final PageLayoutMode layoutMode;
    public boolean vertical;
    public final int pageSpacing;
    public final boolean centered;
    public final boolean twoPageMode;
    /**
     * Set from the core in measurePages; valid page indices run from 0 to pageCount minus 1.
     */
    public int pageCount;
    /**
     * Raw page sizes from the core, one per page, in page order.
     */
    public final ArrayList pageSizes;
    /**
     * Scaled sizes from layoutPages, one per page; a page with a non-positive raw side gets 0 by
     * 0.
     */
    public final ArrayList pageDimensions;
    /**
     * True for pages that opened and false for pages whose opening failed; either entry stops
     * openPage from trying again.
     */
    public final SparseBooleanArray openedPages;
    /**
     * The page of greatest width; on equal widths the first such page is kept.
     */
    public Size maxPageSize;
    /**
     * Ends as the most frequent page size once measurePages has run over at least one page.
     */
    public Size commonPageSize;
    public PageDimensions fitSize;
    public PageDimensions fitSizeAlt;
    public Size viewSize;
    /**
     * Start of each page when pages follow one another, in unzoomed units.
     */
    public final ArrayList xPositions;
    /**
     * Starts for pages paired 0-1, 2-3 and so on; both pages of a pair hold the same value.
     */
    public final ArrayList xPositionsOdd;
    /**
     * Starts for page 0 alone, then for pairs 1-2, 3-4 and so on.
     */
    public final ArrayList yPositionsOdd;
    /**
     * Filled only in centered mode: for each page, the length the view leaves free plus the
     * spacing.
     */
    public final ArrayList pageGaps;
    /**
     * Length of the single-page layout; totalWidthAlt and totalHeight hold the two paired layouts.
     */
    public float totalWidth;
    public float totalWidthAlt;
    public float totalHeight;
    /** A custom order of the document's pages; none is set, so view pages are document pages. */
    public int[] pageMap;


    public DjvuPageLayout(PdfView djvuView, DjvuCore core, IDocument document, PageLayoutMode layoutMode, Size viewport, boolean vertical, int pageSpacing, boolean centered, boolean twoPageMode) {
        super();
        pageCount = 0;
        pageSizes = new ArrayList();
        pageDimensions = new ArrayList();
        openedPages = new SparseBooleanArray();
        maxPageSize = new Size(0, 0);
        commonPageSize = new Size(0, 0);
        fitSize = new PageDimensions(0.0F, 0.0F);
        fitSizeAlt = new PageDimensions(0.0F, 0.0F);
        xPositions = new ArrayList();
        xPositionsOdd = new ArrayList();
        yPositionsOdd = new ArrayList();
        pageGaps = new ArrayList();
        totalWidth = 0.0F;
        totalWidthAlt = 0.0F;
        totalHeight = 0.0F;

        this.djvuView = djvuView;
        this.core = core;
        this.document = document;
        this.layoutMode = layoutMode;
        this.vertical = vertical;
        this.pageSpacing = pageSpacing;
        this.centered = centered;
        this.twoPageMode = twoPageMode;
        // The first layout uses the viewport argument directly, because viewSize is still unset
        // while it runs.
        this.measurePages(viewport);
        this.viewSize = viewport;
    }

    public final int checkPageIndex(int pageIndex) {
        // Returns -1 for any index outside the pages, and callers treat that as no page.
        return (pageIndex >= 0) && (pageIndex < pageCount) ? pageIndex : -1;
    }

    public final float scaledLength(float currentZoom) {
        // Single pages use totalWidth; double pages use totalHeight when page 0 stands alone and
        // totalWidthAlt otherwise.
        return this.djvuView.isDoublePage() ? (this.djvuView.firstPageSingle ? totalHeight : totalWidthAlt) * currentZoom : totalWidth * currentZoom;
    }

    public final PageDimensions getFitSize() {
        return this.vertical ? fitSizeAlt : fitSize;
    }

    public final int getPageAtOffset(float offset, float zoom) {
        int index = 0;
        ArrayList positions = djvuView.isDoublePage() ?
                djvuView.firstPageSingle ? yPositionsOdd : xPositionsOdd
                : xPositions;

        // Counts the pages whose start, less half the gap or spacing and scaled by zoom, lies
        // before offset, then steps back one to get the last page starting before it. With spacing
        // 10, starts 0, 110 and 220, offset 150 and zoom 1, the count is 2 and page 1 is returned.
        // In the paired tables both pages of a pair share a start, so the later page of the pair
        // is returned.
        for (int j = 0; ((index < pageCount) &&
                !((float) positions.get(j) * zoom -
                        (this.centered == true ?
                                (float) pageGaps.get(j) :
                                pageSpacing) * zoom / 2.0F >= offset)); ++j) {
            ++index;
        }

        --index;
        // An offset before the first page still gives page 0.
        return index >= 0 ? index : 0;
    }

    public final float getPageLength(int pageIndex, float zoom) {
        PageDimensions pageSize = getPageSize(pageIndex);
        // Length along the scroll axis: the height when vertical, the width otherwise.
        return (vertical ? pageSize.height : pageSize.width) * zoom;
    }

    public final float getPageOffset(int pageIndex, float zoom) {
        if (checkPageIndex(pageIndex) < 0) {
            return 0.0F;
        }

        // Chooses the table the same way as getPageAtOffset and scaledLength.
        return (djvuView.isDoublePage() ?
                djvuView.firstPageSingle ?
                        (float) yPositionsOdd.get(pageIndex) :
                        (float) xPositionsOdd.get(pageIndex) :
                (float) xPositions.get(pageIndex)) * zoom;
    }

    public final PageDimensions getPageSize(int pageIndex) {
        if (checkPageIndex(pageIndex) < 0) {
            // An out-of-range page gets a 0 by 0 size instead of an exception.
            return new PageDimensions(0.0F, 0.0F);
        }

        PageDimensions sizeResult;
        try {
            sizeResult = (PageDimensions) this.pageDimensions.get(pageIndex);
        } catch (IndexOutOfBoundsException ioobException) {
            ioobException.printStackTrace();
            sizeResult = new PageDimensions(0.0F, 0.0F);
        }
        return sizeResult;
    }

    public final PageDimensions getScaledPageSize(int pageIndex, float zoom) {
        PageDimensions pageSize = getPageSize(pageIndex);
        return new PageDimensions(pageSize.width * zoom, pageSize.height * zoom);
    }

    public final float getPageMargin(int pageIndex, float zoom) {
        float margin;

        PageDimensions pageSize = getPageSize(pageIndex);
        // Half the cross-axis space between the fit size and this page, used to center a smaller
        // page. Vertical, with fit width 800, page width 600 and zoom 2, the result is 200.
        if (this.vertical) {
            margin = getFitSize().width - pageSize.width;
        } else {
            margin = getFitSize().height - pageSize.height;
        }

        margin = margin * zoom / 2.0F;
        return margin;
    }


    public final void openPage(int pageIndex) throws DjvuPageException {
        pageIndex = this.checkPageIndex(pageIndex);
        if (pageIndex < 0) {
            return;
        }

        // The check and the open both run under the lock, so two threads cannot open the same page
        // twice.
        synchronized (this.LOCK) {
            if (openedPages.indexOfKey(pageIndex) >= 0) {
                return;
            }

            try {
                this.core.openPage(this.document, pageIndex);
                openedPages.put(pageIndex, true);
            } catch (Exception ex) {
                // A failed page is recorded as false before the exception is rethrown as
                // DjvuPageException.
                openedPages.put(pageIndex, false);
                throw new DjvuPageException(ex);
            }
        }
    }

    /**
     * Reads pageDimensions, and pageGaps in centered mode, for all pageCount pages, so it must run
     * after layoutPages has filled them. All three tables are rebuilt from scratch.
     */
    public final void computePositions() {
        xPositions.clear();
        xPositionsOdd.clear();
        yPositionsOdd.clear();

        // pages 0-1, 2-3, ... share one position
        float xLength = 0.0F;
        float lastXLength = 0.0F;
        float positionOdd = 0.0F;
        for (int pageIndex = 0; pageIndex < this.pageCount; pageIndex++) {
            PageDimensions currentPageSize = (PageDimensions) this.pageDimensions.get(pageIndex);
            float currentXLength;
            if (this.vertical) {
                currentXLength = currentPageSize.height;
            } else {
                currentXLength = currentPageSize.width;
            }

            // Half the page length plus 0.5; in the paired layouts the running length advances by
            // half a page per group.
            float currentYLength = 0.5F + currentXLength / 2.0F;

            // The second page of a pair takes its partner's start and, when its half is longer,
            // pushes the running length out by the difference. With spacing 10 and lengths 100,
            // 140 and 100, the starts are 0, 0 and 80.5.
            if (pageIndex % 2 != 0) {

                if (lastXLength < currentYLength) {
                    xLength += currentYLength - lastXLength;
                }
                xPositionsOdd.add(positionOdd);
            } else {
                float step;
                if (this.centered) {

                    // In centered mode half of the page's gap comes before it; the first page
                    // gives back half a spacing and the last page adds half a spacing more.
                    xLength += (float) this.pageGaps.get(pageIndex) / 2.0F;

                    if (pageIndex == 0) {
                        xLength -= (float) this.pageSpacing / 2.0F;
                    } else if (pageIndex == this.pageCount - 1) {
                        xLength += (float) this.pageSpacing / 2.0F;
                    }
                    xPositionsOdd.add(xLength);

                    step = currentYLength + (float) this.pageGaps.get(pageIndex) / 2.0F;
                } else {
                    xPositionsOdd.add(xLength);
                    step = currentYLength + (float) this.pageSpacing;
                }
                positionOdd = xLength;

                xLength += step;
                lastXLength = currentYLength;
            }
        }

        // page 0 alone, then pages 1-2, 3-4, ... share one position
        float yLength = 0.0F;
        float lastYLength = 0.0F;
        float yPositionOdd = 0.0F;
        for (int i = 0; i < this.pageCount; i++) {
            PageDimensions currentPageSize = (PageDimensions) this.pageDimensions.get(i);
            float currentXLength;
            if (this.vertical) {
                currentXLength = currentPageSize.height;
            } else {
                currentXLength = currentPageSize.width;
            }

            float currentYLength = 0.5F + currentXLength / 2.0F;

            // Page 0 and each odd page open a group; each even page after 0 joins the odd page
            // before it.
            if (i % 2 != 0 || i == 0) {
                float step;
                if (this.centered) {
                    yLength += (float) this.pageGaps.get(i) / 2.0F;

                    if (i == 0) {
                        yLength -= (float) this.pageSpacing / 2.0F;
                    } else if (i == this.pageCount - 1) {
                        yLength += (float) this.pageSpacing / 2.0F;
                    }
                    yPositionsOdd.add(yLength);

                    step = currentYLength + (float) this.pageGaps.get(i) / 2.0F;
                } else {
                    yPositionsOdd.add(yLength);
                    step = currentYLength + (float) this.pageSpacing;
                }
                yPositionOdd = yLength;

                yLength += step;
                lastYLength = currentYLength;
            } else {

                if (lastYLength < currentYLength) {
                    yLength += currentYLength - lastYLength;
                }
                yPositionsOdd.add(yPositionOdd);
            }
        }

        // one page after another
        float position = 0.0F;
        for (int j = 0; j < this.pageCount; j++) {
            PageDimensions currentPageSize = (PageDimensions) this.pageDimensions.get(j);
            float currentYLength;

            if (this.vertical) {
                currentYLength = currentPageSize.height;
            } else {
                currentYLength = currentPageSize.width;
            }


            if (this.centered) {

                // A centered page sits in the middle of its gap, with half the gap before it and
                // half after.
                float start = (float) this.pageGaps.get(j) / 2.0F + position;

                if (j == 0) {
                    start -= (float) this.pageSpacing / 2.0F;
                } else if (j == this.pageCount - 1) {
                    start += (float) this.pageSpacing / 2.0F;
                }
                xPositions.add(start);

                position = (float) this.pageGaps.get(j) / 2.0F + currentYLength + start;
            } else {
                xPositions.add(position);

                position += currentYLength + (float) this.pageSpacing;
            }
        }
    }

    public final void layoutPages(Size size) {
        float height;
        pageDimensions.clear();
        PageSizeCalculator calculator = new PageSizeCalculator(this.layoutMode, this.maxPageSize,
                this.commonPageSize, size, this.twoPageMode);

        fitSizeAlt = (PageDimensions) calculator.fitSizeAlt;
        fitSize = (PageDimensions) calculator.fitSize;

        Iterator pageSizesIterator = pageSizes.iterator();
        while (true) {
            float pageWidth;
            if (!pageSizesIterator.hasNext()) {
                break;
            }
            Size pageSize = (Size) pageSizesIterator.next();
            Size calcSize = (Size) calculator.targetSize;

            PageDimensions pageDimensionsVal;
            // A page with a zero or negative side gets 0 by 0 instead of being scaled.
            if ((pageSize.width > 0) && (pageSize.height > 0)) {
                // Either every page takes the calculator's one target size, or each page is scaled
                // by the calculator's width and height ratios.
                if (calculator.useTargetSize) {
                    pageWidth = (float) calcSize.width;
                } else {
                    pageWidth = (float) pageSize.width * calculator.widthRatio;
                }


                if (calculator.useTargetSize) {
                    height = (float) calcSize.height;
                } else {
                    height = (float) pageSize.height * calculator.heightRatio;
                }


                // Mode ordinal 1 fits the height, 2 fits both sides, and any other value fits the
                // width.
                switch (((PageLayoutMode) calculator.layoutMode).ordinal()) {
                    case 1:
                        pageDimensionsVal = PageSizeCalculator.fitHeight(pageSize, height);
                        break;
                    case 2:
                        pageDimensionsVal = PageSizeCalculator.fitBoth(pageSize, pageWidth, height);
                        break;
                    default:
                        pageDimensionsVal = PageSizeCalculator.fitWidth(pageSize, pageWidth);
                }
            } else {
                pageDimensionsVal = new PageDimensions(0.0F, 0.0F);
            }


            pageDimensions.add(pageDimensionsVal);
        }

        float widthValue;
        if (this.centered == true) {
            pageGaps.clear();

            int i = 0;

            while (i < this.pageCount) {
                PageDimensions pageSize = (PageDimensions) pageDimensions.get(i);

                if (vertical == true) {
                    widthValue = size.height - pageSize.height;
                } else {
                    widthValue = (float) size.width - pageSize.width;
                }


                // A page shorter than the view leaves the rest as gap, and every page but the last
                // adds the spacing. A view width of 1000, a page width of 600 and spacing 10 give
                // a gap of 410.
                float extraGap = Math.max(0.0F, widthValue);
                if (i < this.pageCount - 1) {
                    extraGap += (float) pageSpacing;
                }


                Float pageGap = extraGap;
                pageGaps.add(pageGap);

                ++i;
            }
        }

        float total = 0.0F;
        for (int i = 0; i < this.pageCount; ++i) {
            PageDimensions pageSize = (PageDimensions) pageDimensions.get(i);
            if (vertical == true) {
                widthValue = pageSize.height;
            } else {
                widthValue = pageSize.width;
            }

            // Adds page lengths plus either the gaps or the spacing between pages; three pages of
            // 100 with spacing 10, not centered, give 320.
            total += widthValue;
            if (centered == true) {
                total += (Float) this.pageGaps.get(i);
            } else if (i < this.pageCount - 1) {
                total += (float) this.pageSpacing;
            }
        }

        this.totalWidth = total;
        // Positions are computed after the gaps, which they read.
        this.computePositions();

        try {
            this.totalWidthAlt = 0.0F;
            if (!xPositionsOdd.isEmpty()) {
                // Each paired length ends half the last page's height past the last start in its
                // table.
                total = (Float) xPositionsOdd.get(xPositionsOdd.size() - 1);
                int lastIndex = pageDimensions.size() - 1;
                total += ((PageDimensions) pageDimensions.get(lastIndex)).height / 2.0F;
                this.totalWidthAlt = total;
            }

            this.totalHeight = 0.0F;
            if (!yPositionsOdd.isEmpty()) {
                total = (Float) yPositionsOdd.get(yPositionsOdd.size() - 1);
                int lastIndex = pageDimensions.size() - 1;
                total += ((PageDimensions) pageDimensions.get(lastIndex)).height / 2.0F;
                this.totalHeight = total;
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    /** Lays the pages out again for a new view size. */
    public final void setViewSize(Size size) {
        this.viewSize = size;
        // Reuses the page sizes from measurePages; the document is not read again.
        this.layoutPages(size);
    }

    public final void measurePages(Size viewportSize) {
        // maxPageSize is not reset first, so on a later call only a wider page would replace it.
        int count = core.getPageCount(document);
        this.pageCount = count;
        HashMap pageSizeCounts = new HashMap();
        pageSizes.clear();

        for (int i = 0; i < this.pageCount; ++i) {
            Size pageSize = this.core.getPageSize(this.document, this.checkPageIndex(i));
            if (pageSize.width > this.maxPageSize.width) {
                this.maxPageSize = pageSize;
            }

            if (pageSize.height > this.commonPageSize.height) {
                this.commonPageSize = pageSize;
            }

            // Pages are grouped by Size equality, since each Size is used as a map key.
            Integer sameSizeCount = (Integer) pageSizeCounts.get(pageSize);
            if (sameSizeCount != null) {
                pageSizeCounts.put(pageSize, sameSizeCount + 1);
            } else {
                pageSizeCounts.put(pageSize, 1);
            }

            pageSizes.add(pageSize);
        }

        // the most frequent page size wins
        int maxCount = 0;
        Iterator entries = pageSizeCounts.entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();

            // On equal counts, the first size met in HashMap order is kept, and that order does
            // not follow page order.
            if ((Integer) entry.getValue() > maxCount) {
                maxCount = (Integer) entry.getValue();
                this.commonPageSize = (Size) entry.getKey();
            }
        }

        this.layoutPages(viewportSize);
    }
}
