package unnamed;

/**
 * A page size in float pixels, after fitting to the view (PdfView and DjvuPageLayout call it
 * SizeF and PageDimensions).
 */
public final class PageDimensions {
    public final float width;
    public final float height;

    public PageDimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
