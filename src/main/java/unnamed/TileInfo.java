package unnamed;

/**
 * The tiles of one page that DjvuTileLayout plans: the page's grid and the first and last cells
 * that the viewport covers.
 */
public final class TileInfo {
    public int page;
    public Cell gridSize;
    public Cell startTile;
    public Cell endTile;

    /** A row and column pair: a grid size (rows, columns) or a cell position. */
    public static final class Cell {
        public int row;
        public int col;
    }
}
