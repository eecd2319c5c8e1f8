/*
 * Works out which page tiles cover the visible part of a PdfView and requests the ones not already
 * cached or pending. layoutTiles turns the scroll offsets and zoom into a visible window, finds
 * the pages it spans, and builds a TileInfo per page with its grid size and first and last visible
 * tile. It then requests a thumbnail for each page, and calls renderTiles page by page under one
 * shared tile budget. renderTiles reads tileWidth, tileHeight, scaleX, scaleY and sequence, which
 * layoutTiles sets just before each call.
 */
package unnamed;

import android.graphics.RectF;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.PriorityQueue;

import ru.quavilio.pdfviewer.PdfView;

public final class DjvuTileLayout {

    /**
     * The whole page in normalized 0..1 coordinates, used as the area and cache key of each
     * thumbnail request.
     */
    public final RectF unitRect = new RectF(0, 0, 1, 1);

    /**
     * 20 density-independent pixels in screen pixels; the visible window is widened by this much
     * on each side, so tiles just off screen are requested too.
     */
    public final int PAGE_MARGIN;

    public final PdfView view;

    /**
     * Non-negative scroll offsets: the view's offset negated and clamped at zero, so -500 gives
     * 500 and any positive offset gives 0.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Tile size as a fraction of the current page (1 / columns, 1 / rows) and the pixel size of
     * the whole page at that grid.
     */
    public float tileWidth, tileHeight;
    /**
     * Reset to 1 per layout and increased once per handled tile, so tiles reached earlier in the
     * walk carry lower numbers.
     */
    public int sequence;
    public float scaleX, scaleY;

    public DjvuTileLayout(PdfView djvu) {
        view = djvu;
        PAGE_MARGIN = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, view.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Walks one page's grid from startRow to endRow and startColumn to endColumn inclusive,
     * reviving a cached tile, leaving a pending one alone, or queuing a render task. Returns the
     * number of tiles handled, checking the limit after every cell, so a limit of zero or less
     * ends the walk after the first cell.
     */
    public final int renderTiles(
            int pageIndex, int startRow, int endRow,
            int startColumn, int endColumn,
            int limit
    ) {
        int count = 0;
        for (int row = startRow; row <= endRow; ++row) {
            for (int col = startColumn; col <= endColumn; ++col) {
                float w = tileWidth;
                float h = tileHeight;
                float x = col * w;
                float y = row * h;
                float sx = scaleX;
                float sy = scaleY;
                // Clips the last row and column at the page edge: with tileWidth 0.3, column 3
                // starts at 0.9, so w becomes about 0.1 and sx shrinks to match; cells starting at
                // or past the edge get no positive size and are skipped.
                if (x + w > 1) w = 1 - x;
                if (y + h > 1) h = 1 - y;
                sx *= w;
                sy *= h;
                RectF tileRect = new RectF(x, y, x + w, y + h);
                if (sx > 0 && sy > 0) {
                    // Reuse a cached tile for this area if there is one, otherwise queue it for rendering
                    RenderTile key = new RenderTile(pageIndex, null, tileRect, 2, 0);
                    boolean queued;
                    // Both queues are searched and changed under the cache lock, so the lookup and
                    // the move from cache to pending are one step.
                    synchronized (view.tileCache.lock) {
                        RenderTile passive = null;
                        for (RenderTile tile : (PriorityQueue<RenderTile>) view.tileCache.cache) {
                            if (tile.equals(key)) {
                                passive = tile;
                                break;
                            }
                        }
                        // A cached tile moves to the pending queue with the current sequence as
                        // its cacheOrder, and counts as queued, so no render task is created for
                        // it.
                        if (passive != null) {
                            ((PriorityQueue<RenderTile>) view.tileCache.cache).remove(passive);
                            passive.cacheOrder = sequence;
                            ((PriorityQueue<RenderTile>) view.tileCache.pending).offer(passive);
                            queued = true;
                        } else {
                            queued = false;
                            for (RenderTile tile : (PriorityQueue<RenderTile>) view.tileCache.pending) {
                                if (tile.equals(key)) {
                                    queued = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!queued) {
                        view.renderHandler.addRenderingTask(pageIndex, sx, sy, tileRect, false, sequence, view.requestId);
                    }
                    ++sequence;
                    ++count;
                }
                if (count >= limit) return count;
            }
        }
        return count;
    }

    public final void layoutTiles() {
        sequence = 1;
        offsetX =-Math.min(0, view.getCurrentXOffset());
        offsetY =-Math.min(0, view.getCurrentYOffset());
        // With offset 500, view width 1000 and a 20 px margin, visibleLeft is 480 and visibleRight
        // 1520; a window starting before the document is clamped at 0.
        float leftEdge = -offsetX + PAGE_MARGIN,
                rightEdge = -offsetX - view.getWidth() - PAGE_MARGIN;
        float topEdge = -offsetY + PAGE_MARGIN,
                bottomEdge = -offsetY - view.getHeight() - PAGE_MARGIN;
        float visibleLeft =-Math.min(0, leftEdge), visibleTop =-Math.min(0, topEdge),
                visibleRight =-Math.min(0, rightEdge), visibleBottom =-Math.min(0, bottomEdge);
        float firstOffset = view.swipeVertical ? visibleTop : visibleLeft;
        float lastOffset = view.swipeVertical ? visibleBottom : visibleRight;
        int firstPage = view.documentState.getPageAtOffset(firstOffset, view.getZoom());
        // In double-page mode the page before the first visible one is added too, if there is one.
        firstPage = view.isDoublePage() ? Math.max(0, firstPage - 1) : firstPage;
        int lastPage = view.documentState.getPageAtOffset(lastOffset, view.getZoom());
        int pageCount = lastPage - firstPage + 1;
        LinkedList<TileInfo> tileList = new LinkedList<>();
        float zoom = view.getZoom();
        zoom = view.isDoublePage() ? zoom * ((float)0.5) : zoom;
        float gap = 0;
        for (int i = firstPage; i <= lastPage; ++i) {
            TileInfo tileInfo = new TileInfo();
            tileInfo.gridSize = new TileInfo.Cell();
            tileInfo.startTile = new TileInfo.Cell();
            tileInfo.endTile = new TileInfo.Cell();
            tileInfo.page = i;
            // Shift of the page inside a double-page spread: with firstPageSingle, page 0 moves by
            // half the view width, later odd pages by 0 and even pages by a full width; otherwise
            // even pages get 0 and odd pages a full width. Outside double-page mode gap stays 0.
            if (view.isDoublePage()) {
                if (view.firstPageSingle) {
                    if (i == 0) {
                        gap = view.getWidth() * zoom / 2;
                    } else {
                        gap = i % 2 == 1 ? 0 : view.getWidth() * zoom;
                    }
                } else {
                    gap = i % 2 == 0 ? 0 : view.getWidth() * zoom;
                }
            }
            float pageTop, pageBottom, pageLeft, pageRight;
            // The first page runs from the visible start to its own end, or over the whole window
            // if it is the only page; the last page runs from its own start to the visible end;
            // pages between span their full length.
            if (i == firstPage) {
                if (pageCount != 1) {
                    float pageOffset = view.documentState.getPageOffset(i, view.getZoom());
                    PageDimensions size = view.documentState.getScaledPageSize(i, zoom);
                    if (view.swipeVertical) {
                        pageBottom = pageOffset + size.height;
                        pageRight = visibleRight;
                    } else {
                        pageRight = pageOffset + size.width;
                        pageBottom = visibleBottom;
                    }
                    pageTop = visibleTop;
                    pageLeft = visibleLeft;
                } else {
                    pageLeft = visibleLeft;
                    pageRight = visibleRight;
                    pageTop = visibleTop;
                    pageBottom = visibleBottom;
                }
            } else if (i == lastPage) {
                float pageOffset = view.documentState.getPageOffset(i, view.getZoom());
                pageLeft = view.swipeVertical ? visibleLeft : pageOffset;
                pageTop = view.swipeVertical ? pageOffset : visibleTop;
                pageRight = visibleRight;
                pageBottom = visibleBottom;
            } else {
                float pageOffset = view.documentState.getPageOffset(i, view.getZoom());
                PageDimensions size = view.documentState.getScaledPageSize(i, zoom);
                if (!view.swipeVertical) {
                    pageRight = pageOffset + size.width;
                    pageBottom = visibleBottom;
                    pageLeft = pageOffset;
                    pageTop = visibleTop;
                } else {
                    pageBottom = pageOffset + size.height;
                    pageRight = visibleRight;
                    pageLeft = visibleLeft;
                    pageTop = pageOffset;
                }
            }
            final int pageIndex = tileInfo.page;
            PageDimensions pageSize =
                    view.documentState.getPageSize(pageIndex);

            float ratioX = (view.isDoublePage() ? 2.0f : 1.0f) / pageSize.width;
            float ratioY = (view.isDoublePage() ? 2.0f : 1.0f) / pageSize.height;
            // xdim is the fraction of the page one 256-pixel tile covers; in double-page mode 128
            // and the doubled ratio cancel out. For a page 612 wide at zoom 1, xdim is about 0.418
            // and 1/xdim about 2.39.
            float ydim = (view.isDoublePage() ? 128 : 256) * ratioY / view.getZoom();
            float xdim = (view.isDoublePage() ? 128 : 256) * ratioX / view.getZoom();

            // Adding 16384.999999999996, truncating and subtracting 16384 rounds a positive value
            // up: 2.39 gives 3 columns, and 3.0 stays 3.
            tileInfo.gridSize.row = (int)((1 / ydim) + 16384.999999999996) - 16384;
            tileInfo.gridSize.col = (int)((1 / xdim) + 16384.999999999996) - 16384;

            PageDimensions tileSize = view.documentState.getScaledPageSize(tileInfo.page, zoom);
            // xdiv is the pixel height of one tile row and ydiv the pixel width of one tile
            // column.
            float xdiv = (tileSize.height) / (tileInfo.gridSize.row);
            float ydiv = (tileSize.width) / (tileInfo.gridSize.col);

            float margin = view.documentState.getPageMargin(i, zoom);

            // Along the scroll axis the tile range comes from the distance to the page's offset;
            // across it, the page margin and spread gap are subtracted and negative results
            // clamped to 0. The vertical end row is rounded up, every other edge is floored.
            if (view.swipeVertical) {
                tileInfo.startTile.row = MathUtil.floor(Math.abs(pageTop - view.documentState.getPageOffset(tileInfo.page, view.getZoom())) / xdiv);
                float startColumnOffset = pageLeft - margin - gap;
                if (startColumnOffset < 0) startColumnOffset = 0;
                tileInfo.startTile.col = MathUtil.floor(startColumnOffset / ydiv);
                tileInfo.endTile.row = (int)((Math.abs(pageBottom - view.documentState.getPageOffset(tileInfo.page, view.getZoom())) / xdiv) + 16384.999999999996) - 16384;
                float endColumnOffset = pageRight - margin - gap;
                if (endColumnOffset < 0) endColumnOffset = 0;
                tileInfo.endTile.col = MathUtil.floor(endColumnOffset / ydiv);
            } else {
                tileInfo.startTile.col = MathUtil.floor(Math.abs(pageLeft - view.documentState.getPageOffset(tileInfo.page, view.getZoom()) - gap) / ydiv);
                float startRowOffset = pageTop - margin;
                if (startRowOffset < 0) startRowOffset = 0;
                tileInfo.startTile.row = MathUtil.floor(startRowOffset / xdiv);
                tileInfo.endTile.col = MathUtil.floor(Math.abs(pageRight - view.documentState.getPageOffset(tileInfo.page, view.getZoom()) - gap) / ydiv);
                float endRowOffset = pageBottom - margin;
                if (endRowOffset < 0) endRowOffset = 0;
                tileInfo.endTile.row = MathUtil.floor(endRowOffset / xdiv);
            }

            tileList.add(tileInfo);
        }

        // Fetch page thumbnails
        for (TileInfo info : tileList) {
            int pageIndex = info.page;
            PageDimensions size = view.documentState.getPageSize(pageIndex);
            float thumbWidth = (view.isDoublePage() ? 0.15f : 0.3f) * size.width;
            float thumbHeight = (view.isDoublePage() ? 0.15f : 0.3f) * size.height;
            // A thumbnail is requested only if the visible list, searched under its own lock,
            // lacks this page's whole-page key; its size is 30% of the page (15% with two pages)
            // and its sequence 0.
            RenderTile key = new RenderTile(pageIndex, null, unitRect, 1, 0);
            boolean cached = false;
            ArrayList<RenderTile> thumbnails = (ArrayList<RenderTile>) view.tileCache.visible;
            synchronized (thumbnails) {
                int count = thumbnails.size();
                for (int k = 0; k < count; k++) {
                    if (thumbnails.get(k).equals(key)) {
                        cached = true;
                        break;
                    }
                }
            }
            if (!cached) {
                view.renderHandler.addRenderingTask(pageIndex, thumbWidth, thumbHeight, unitRect, true, 0, view.requestId);
            }
        }

        // Render tiles
        int counter = 0;
        for (TileInfo info : tileList) {
            // A full tile is 256 pixels per axis (128 with two pages): 3 columns give tileWidth
            // 1/3 and scaleX 768, so a full tile's sx in renderTiles is 256.
            tileWidth = 1f / info.gridSize.col;
            tileHeight = 1f / info.gridSize.row;
            scaleX = (view.isDoublePage() ? 128 : 256) / tileWidth;
            scaleY = (view.isDoublePage() ? 128 : 256) / tileHeight;
            int pageIndex = info.page;
            int startX = info.startTile.row,
                    endX = info.endTile.row,
                    startY = info.startTile.col,
                    endY = info.endTile.col;
            // All pages share a budget of 120 tiles (480 in double-page mode); each call gets what
            // is left and the loop stops once it is used up.
            counter += renderTiles(pageIndex, startX, endX,
                    startY, endY, (view.isDoublePage() ? 480 : 120) - counter);
            if (counter >= (view.isDoublePage() ? 480 : 120)) break;
        }
    }
}
