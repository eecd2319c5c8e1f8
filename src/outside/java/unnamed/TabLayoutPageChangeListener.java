/*
 * Keeps a TabLayout in step with page scrolling. It records the current and previous scroll state,
 * copies the state into the TabLayout, and from the pair decides whether scrolling moves the
 * selected tab view and indicator and how a selection is applied. The TabLayout is held weakly, so
 * every callback does nothing once it has been collected.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageChangeListener extends PageChangeCallback
{
    public final WeakReference tabLayoutRef;
    public int scrollState;
    public int previousScrollState;
    
    public TabLayoutPageChangeListener(final TabLayout tabLayout) {
        this.tabLayoutRef = new WeakReference(tabLayout);
        this.previousScrollState = (this.scrollState = 0);
    }
    
    @Override
    public final void onPageScrollStateChanged(final int scrollState) {
        // Previous is updated before current, so it always holds the state before the latest
        // change.
        this.previousScrollState = this.scrollState;
        this.scrollState = scrollState;
        final TabLayout tabLayout = (TabLayout)this.tabLayoutRef.get();
        if (tabLayout != null) {
            tabLayout.viewPagerScrollState = this.scrollState;
        }
    }
    
    @Override
    public final void onPageScrolled(final int n, final float n2, final int n3) {
        final TabLayout tabLayout = (TabLayout)this.tabLayoutRef.get();
        if (tabLayout != null) {
            final int scrollState = this.scrollState;
            // The selected tab view follows the scroll unless the state is 2 without a preceding
            // 1; for example, 2 after 1 gives true and 2 after 0 gives false.
            final boolean updateSelectedTabView = scrollState != 2 || this.previousScrollState == 1;
            boolean updateIndicatorPosition2;
            final boolean updateIndicatorPosition = updateIndicatorPosition2 = true;
            // The indicator follows the scroll except when the state went straight from 0 to 2; 2
            // after 1 still gives true.
            if (scrollState == 2) {
                updateIndicatorPosition2 = updateIndicatorPosition;
                if (this.previousScrollState == 0) {
                    updateIndicatorPosition2 = false;
                }
            }
            tabLayout.setScrollPosition(n, n2, updateSelectedTabView, updateIndicatorPosition2, false);
        }
    }
    
    @Override
    public final void onPageSelected(final int n) {
        final TabLayout tabLayout = (TabLayout)this.tabLayoutRef.get();
        // Skips a page that is already selected and any index at or beyond the tab count.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != n && n < tabLayout.getTabCount()) {
            final int scrollState = this.scrollState;
            // The second argument is true when the state is 0, or 2 reached directly from 0; after
            // a 1 it is false.
            tabLayout.selectTab(tabLayout.getTabAt(n), scrollState == 0 || (scrollState == 2 && this.previousScrollState == 0));
        }
    }
}
