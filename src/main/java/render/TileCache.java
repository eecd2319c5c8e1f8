package render;

import java.util.ArrayList;
import java.util.PriorityQueue;

import unnamed.RenderTile;

/**
 * The rendered parts of the open document. cache holds tiles of earlier layout passes, pending the
 * tiles of the current pass, both guarded by lock; visible holds the page thumbnails, guarded by
 * itself. Tiles are dropped, latest wanted first, when they pass the memory limit.
 */
public final class TileCache {
    /** About 120 tiles of 256x256 (480 of 128x128 in the two-page view). */
    public static final long MAX_PIXELS = 120L * 256 * 256;
    public static final int MAX_THUMBNAILS = 8;

    public final Object lock = new Object();
    public final PriorityQueue<RenderTile> cache = new PriorityQueue<>(64, TileCache::latestFirst);
    public final PriorityQueue<RenderTile> pending = new PriorityQueue<>(64, TileCache::latestFirst);
    public final ArrayList<RenderTile> visible = new ArrayList<>();

    private static int latestFirst(RenderTile a, RenderTile b) {
        return Integer.compare(b.cacheOrder, a.cacheOrder);
    }

    /** Adds a rendered tile to the current pass, dropping others to stay under MAX_PIXELS. */
    public void cachePart(RenderTile tile) {
        synchronized (lock) {
            long pixels = (long) tile.bitmap.getWidth() * tile.bitmap.getHeight();
            for (RenderTile cached : cache) {
                pixels += (long) cached.bitmap.getWidth() * cached.bitmap.getHeight();
            }
            for (RenderTile cached : pending) {
                pixels += (long) cached.bitmap.getWidth() * cached.bitmap.getHeight();
            }
            while (pixels > MAX_PIXELS && (!cache.isEmpty() || !pending.isEmpty())) {
                RenderTile dropped = !cache.isEmpty() ? cache.poll() : pending.poll();
                pixels -= (long) dropped.bitmap.getWidth() * dropped.bitmap.getHeight();
                dropped.bitmap.recycle();
            }
            pending.offer(tile);
        }
    }

    /** Keeps one thumbnail per page, at most MAX_THUMBNAILS, dropping the oldest. */
    public void cacheThumbnail(RenderTile tile) {
        synchronized (visible) {
            if (visible.contains(tile)) {
                tile.bitmap.recycle();
                return;
            }
            while (visible.size() >= MAX_THUMBNAILS) {
                visible.remove(0).bitmap.recycle();
            }
            visible.add(tile);
        }
    }

    /** The tiles to draw, earlier passes first. */
    public ArrayList<RenderTile> snapshot() {
        synchronized (lock) {
            ArrayList<RenderTile> tiles = new ArrayList<>(cache);
            tiles.addAll(pending);
            return tiles;
        }
    }
}
