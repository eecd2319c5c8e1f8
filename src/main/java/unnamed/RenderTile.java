package unnamed;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A rendered part of a page: a thumbnail of the whole page, or a tile. bounds is the part of the
 * page it shows, in page units (0..1). Two tiles are equal when they show the same part of the same
 * page, so a cached tile is found by a key built without a bitmap.
 */
public final class RenderTile {
    public final int page;
    public final Bitmap bitmap;
    public final RectF bounds;
    /** Kind 1 is a thumbnail of the whole page; kind 2 a tile. */
    public final boolean thumbnail;
    /** The order in which the last layout pass wanted this tile; lower is wanted first. */
    public int cacheOrder;

    public RenderTile(int page, Bitmap bitmap, RectF bounds, int kind, int cacheOrder) {
        this.page = page;
        this.bitmap = bitmap;
        this.bounds = bounds;
        this.thumbnail = kind == 1;
        this.cacheOrder = cacheOrder;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RenderTile)) {
            return false;
        }
        RenderTile tile = (RenderTile) obj;
        return tile.page == page && tile.bounds.left == bounds.left && tile.bounds.right == bounds.right
                && tile.bounds.top == bounds.top && tile.bounds.bottom == bounds.bottom;
    }

    @Override
    public int hashCode() {
        return 31 * page + Float.floatToIntBits(bounds.left) + 7 * Float.floatToIntBits(bounds.top);
    }
}
