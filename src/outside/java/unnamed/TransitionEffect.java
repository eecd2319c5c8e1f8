/*
 * Base for transitions on a view group. Subclasses must implement runTransition, while prepare and
 * cleanup by default only null-check the container.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class TransitionEffect
{
    public boolean enabled;
    
    public void cleanupTransition(final ViewGroup viewGroup) {
        viewGroup.getClass();
    }
    
    public void prepareTransition(final TransitionInfo transitionInfo, final ViewGroup viewGroup) {
        viewGroup.getClass();
    }
    
    public abstract void runTransition(final ViewGroup container);
}
