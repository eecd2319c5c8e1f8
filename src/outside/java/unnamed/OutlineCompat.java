/*
 * Static helper that passes a path to the given Outline's setConvexPath.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineCompat
{
    public static void setConvexPathCompat(final Outline outline, final Path path) {
        outline.setConvexPath(path);
    }
}
