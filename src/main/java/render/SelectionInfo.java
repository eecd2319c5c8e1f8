package render;

/** How far a menu shown at a selection must move to keep clear of the selection's handles. */
public final class SelectionInfo {
    public float offsetX;
    public float offsetY;

    public SelectionInfo(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
