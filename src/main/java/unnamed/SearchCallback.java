/*
 * Holds a kind tag and an untyped target, and each method casts the target to the type it needs.
 * The billing callbacks treat it as a BillingManager and drive its connect-and-retry cycle.
 * updateEmptyState treats it as a DjvuViewer and shows either search results or an empty message.
 * A caller must pair the target's type with the methods that will run on it, since a mismatched
 * cast fails at runtime.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.material.textfield.TextInputEditText;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

public class SearchCallback implements BillingClientStateListener {
    // Selects which of the merged behaviours this instance carries out.
    public final int kind;
    /**
     * Each method casts this differently, and no check against kind is made before the cast.
     */
    public final Object target;

    /**
     * Only the edit text is stored as target, and kind is fixed to 8.
     */
    public SearchCallback(LinearLayout linearLayout, TextInputEditText textInputEditText, TextView bannerCard, AppCompatTextView titleText, AppCompatTextView descriptionText) {
        this.kind = 8;
        this.target = textInputEditText;
    }

    public SearchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingManager controller = (BillingManager) this.target;
        // Marks the manager disconnected, then leaves reconnection to its retry scheduling.
        controller.connected = false;
        controller.scheduleRetry();
    }

    public void updateEmptyState() {
        DjvuViewer djvuViewer = (DjvuViewer) this.target;
        // An empty list hides the results as INVISIBLE, so they keep their layout space, and shows
        // the no-results message.
        if (djvuViewer.searchAdapter.results.size() > 0) {
            djvuViewer.views.searchBinding.recyclerView.setVisibility(View.VISIBLE);
            djvuViewer.views.searchBinding.emptyLayout.setVisibility(View.GONE);
        } else {
            djvuViewer.views.searchBinding.recyclerView.setVisibility(View.INVISIBLE);
            djvuViewer.views.searchBinding.emptyLayout.setVisibility(View.VISIBLE);
            ((AppCompatTextView) djvuViewer.views.searchBinding.view).setText(R.string.search_no_results);
        }
        // Clears the task's callback and view reference, then drops the viewer's reference to it.
        PageSearchTask searchTask = djvuViewer.searchTask;
        if (searchTask != null) {
            searchTask.callback = null;
            searchTask.viewRef.clear();
            djvuViewer.searchTask = null;
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult == null) {
            throw null;
        }
        int responseCode = billingResult.getResponseCode();
        if (billingResult.getDebugMessage() == null) {
            throw null;
        }
        BillingManager presenter = (BillingManager) this.target;
        // Code 0 is the billing library's OK, which resets the retry delay to 1000 ms, marks the
        // manager connected and fetches purchases, while any other code schedules another retry.
        if (responseCode == 0) {
            presenter.retryDelayMs = 1000L;
            presenter.connected = true;
            presenter.queryPurchases();
            presenter.refreshPurchases();
            return;
        }

        presenter.scheduleRetry();
    }

}
