/*
 * Builds MainActivity through Robolectric's full lifecycle with no launch intent, and checks that
 * its main TabLayout holds three tabs labelled All files, Recent and Favorites, in that order.
 */
package ru.quavilio.djvureaderdocviewer;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithTheThreeDocumentTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.binding.main.tabs;
        assertEquals(3, tabs.getTabCount());
        String[] labels = {"All files", "Recent", "Favorites"};
        for (int i = 0; i < 3; i++) {
            // The label is read from each tab's custom view by the txv_tab_title id, not from the
            // tab's own text.
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.txv_tab_title);
            assertEquals(labels[i], label.getText().toString());
        }
    }
}
