package unnamed;

import ru.quavilio.util.Size;

/**
 * Fits page sizes to the view for DjvuPageLayout. The widest page (maxWidthPage) and the common
 * page (maxHeightPage) are fitted first; their ratios then scale every page the same way, unless
 * each page is fitted to the view on its own (useTargetSize).
 */
public final class PageSizeCalculator {
    public final PageLayoutMode layoutMode;
    /** The fitted common page: the length of pages across a horizontal layout. */
    public PageDimensions fitSize;
    /** The fitted widest page: the width of a vertical layout. */
    public PageDimensions fitSizeAlt;
    /** The view size, which each page is fitted to when useTargetSize is set. */
    public final Size targetSize;
    public final boolean useTargetSize;
    public float widthRatio;
    public float heightRatio;

    public PageSizeCalculator(PageLayoutMode layoutMode, Size maxWidthPage, Size maxHeightPage, Size viewSize, boolean fitEachPage) {
        this.layoutMode = layoutMode;
        this.targetSize = viewSize;
        this.useTargetSize = fitEachPage;
        switch (layoutMode) {
            case HEIGHT:
                fitSize = fitHeight(maxHeightPage, viewSize.height);
                heightRatio = ratio(fitSize.height, maxHeightPage.height);
                fitSizeAlt = fitHeight(maxWidthPage, maxWidthPage.height * heightRatio);
                widthRatio = ratio(fitSizeAlt.width, maxWidthPage.width);
                break;
            case BOTH:
                PageDimensions widest = fitBoth(maxWidthPage, viewSize.width, viewSize.height);
                float localWidthRatio = ratio(widest.width, maxWidthPage.width);
                fitSize = fitBoth(maxHeightPage, maxHeightPage.width * localWidthRatio, viewSize.height);
                heightRatio = ratio(fitSize.height, maxHeightPage.height);
                fitSizeAlt = fitBoth(maxWidthPage, viewSize.width, maxWidthPage.height * heightRatio);
                widthRatio = ratio(fitSizeAlt.width, maxWidthPage.width);
                break;
            default:
                fitSizeAlt = fitWidth(maxWidthPage, viewSize.width);
                widthRatio = ratio(fitSizeAlt.width, maxWidthPage.width);
                fitSize = fitWidth(maxHeightPage, maxHeightPage.width * widthRatio);
                heightRatio = ratio(fitSize.height, maxHeightPage.height);
                break;
        }
    }

    private static float ratio(float fitted, int original) {
        return original > 0 ? fitted / original : 0f;
    }

    /** The page scaled to maxWidth, keeping its aspect: 600x800 to width 300 gives 300x400. */
    public static PageDimensions fitWidth(Size pageSize, float maxWidth) {
        if (pageSize.width <= 0 || pageSize.height <= 0) {
            return new PageDimensions(0f, 0f);
        }
        float ratio = (float) pageSize.width / pageSize.height;
        return new PageDimensions(maxWidth, (float) Math.floor(maxWidth / ratio));
    }

    public static PageDimensions fitHeight(Size pageSize, float maxHeight) {
        if (pageSize.width <= 0 || pageSize.height <= 0) {
            return new PageDimensions(0f, 0f);
        }
        float ratio = (float) pageSize.height / pageSize.width;
        return new PageDimensions((float) Math.floor(maxHeight / ratio), maxHeight);
    }

    /** Fits the width, then the height if the page is still too tall. */
    public static PageDimensions fitBoth(Size pageSize, float maxWidth, float maxHeight) {
        if (pageSize.width <= 0 || pageSize.height <= 0) {
            return new PageDimensions(0f, 0f);
        }
        float ratio = (float) pageSize.width / pageSize.height;
        float width = maxWidth;
        float height = (float) Math.floor(maxWidth / ratio);
        if (height > maxHeight) {
            height = maxHeight;
            width = (float) Math.floor(maxHeight * ratio);
        }
        return new PageDimensions(width, height);
    }
}
