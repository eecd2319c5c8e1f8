package model;

/** Where a PdfView is: its zoom and its offsets. */
public final class ViewPosition {
    public final float zoom;
    public final float x;
    public final float y;

    public ViewPosition(float zoom, float x, float y) {
        this.zoom = zoom;
        this.x = x;
        this.y = y;
    }
}
