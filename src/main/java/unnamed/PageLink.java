package unnamed;

import android.graphics.RectF;

/**
 * A link area of a page, in page pixels. An internal link has no uri and the 0-based page it goes
 * to; any other link has its uri.
 */
public class PageLink {
    public RectF bounds;
    public Integer page;
    public String uri;
}
