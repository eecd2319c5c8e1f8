/*
 * Returns the empty set supplied by DocumentPathUtils.emptySet.
 */
package unnamed;

import java.util.Set;

public abstract class EmptySets {
    public static Set<int[]> emptyArraySet() {
        return DocumentPathUtils.emptySet();
    }
}
