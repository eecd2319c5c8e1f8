package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.material.textfield.TextInputEditText;

import java.lang.ref.WeakReference;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.customviews.DjvuViewer;

public class SearchCallback implements BillingClientStateListener {
    // Selects which of the merged behaviours this instance carries out.
    public final int kind;
    public final Object target;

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
        controller.connected = false;
        controller.scheduleRetry();
    }

    public void updateEmptyState() {
        DjvuViewer djvuViewer = (DjvuViewer) this.target;
        if (djvuViewer.searchAdapter.results.size() > 0) {
            ((RecyclerView) ((SearchHistoryBinding) djvuViewer.views.searchBinding).recyclerView).setVisibility(0);
            ((LinearLayout) ((SearchHistoryBinding) djvuViewer.views.searchBinding).emptyLayout).setVisibility(8);
        } else {
            ((RecyclerView) ((SearchHistoryBinding) djvuViewer.views.searchBinding).recyclerView).setVisibility(4);
            ((LinearLayout) ((SearchHistoryBinding) djvuViewer.views.searchBinding).emptyLayout).setVisibility(0);
            ((AppCompatTextView) ((SearchHistoryBinding) djvuViewer.views.searchBinding).view).setText(R.string.search_no_results);
        }
        PageLoader2 iAdAsset = djvuViewer.pageLoader;
        if (iAdAsset != null) {
            iAdAsset.callback = null;
            ((WeakReference) iAdAsset.listenerRef).clear();
            djvuViewer.pageLoader = null;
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
