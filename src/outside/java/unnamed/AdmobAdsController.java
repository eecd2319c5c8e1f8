/*
 * Drives Google Mobile Ads for one MainActivity. It starts the SDK once, then loads banner,
 * interstitial, rewarded and native ads, and hands results to the listeners given at construction.
 * Flags inherited from BaseAds tie the steps together. initialized gates every load, and a load
 * asked for before initialization only sets the matching pending flag. The loading flags refuse a
 * second request while one runs. The activity is fetched through activityRef on each call, so a
 * load returns quietly once it is gone. removeAds calls resetAds and drops whatever ads are held.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.ref.Reference;

import ru.quavilio.djvureaderdocviewer.App;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

public final class AdmobAdsController extends BaseAds {

    // The delays before retries 1 to 4 of a load that found no ad (codes 3 and 9), doubling from 10 s.
    public static final long[] RETRY_DELAYS = {10_000L, 20_000L, 40_000L, 80_000L};

    /**
     * Null until loadBanner builds it and again after removeAds. While a view is held, loadBanner
     * never builds another.
     */
    public AdView bannerView;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;

    public final AdCallback bannerListener;
    public final AdCallback interstitialListener;
    public final RewardCallback rewardListener;
    public final AdCallback nativeListener;

    /**
     * Mode 0 listener shared by every banner load. Native loads create their own with mode 1.
     */
    public final AdmobAdListener bannerAdListener;
    public final InterstitialLoadCallback interstitialCallback;
    public final RewardedLoadCallback rewardedCallback;

    public AdmobAdsController(
            MainActivity activity,
            AdCallback bannerListener,
            AdCallback interstitialListener,
            AdCallback nativeBannerListener,   // accepted but not stored
            RewardCallback rewardListener,
            AdCallback nativeListener
    ) {
        // The three SDK load callbacks are created once here, each bound to this controller, and
        // reused by every later load.
        super(activity);

        this.bannerListener    = bannerListener;
        this.interstitialListener = interstitialListener;
        this.rewardListener    = rewardListener;
        this.nativeListener    = nativeListener;
        this.bannerAdListener = new AdmobAdListener(this, 0);
        this.interstitialCallback = new InterstitialLoadCallback(this);
        this.rewardedCallback = new RewardedLoadCallback(this);
    }

    // =========================================================================
    // Initialization
    // =========================================================================

    @Override
    public final void initializeAds() {
        // initStarted is not cleared in this class, so every call after the first returns here at
        // once.
        if (initStarted.getAndSet(true)) return;

        final Reference refActivity = this.activityRef;
        if (refActivity != null) {
            final Activity act = (Activity) refActivity.get();
            // setDataDirectorySuffix exists from API 28, and Android does not let two processes
            // share one WebView data directory. The suffix is therefore set before MobileAds can
            // create a WebView.
            if (act != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Secondary processes get their own WebView data directory
                try {
                    String processName = getProcessName();
                    if (!ObjectUtils.areEqual(act.getPackageName(), processName)) {
                        WebView.setDataDirectorySuffix(processName + "");
                    }
                } catch (Exception ignored) {}
            }
        }

        // Reached even if the process check above threw, because that failure is swallowed.
        try {
            // Uses the application context from App.instance rather than the activity, with an
            // InitCompleteListener bound to this controller.
            MobileAds.initialize(App.instance.getApplicationContext(), new InitCompleteListener(this));
        } catch (Exception e) {
            // A thrown error marks the controller uninitialized, and initRetry is posted on
            // handler to run 3000 ms later.
            this.initialized.set(false);
            JsonHelper.log("AdmobAds", "AdmobAds MobileAds not initialized | error: " + e.getMessage());
            handler.postDelayed(initRetry, 3000L);
        }
    }

    /**
     * Codes 3 and 9 use the table: retryCount 1 gives 10000 ms, 4 gives 80000 ms, and 5 or more
     * gives null. Codes 1 and 8 always give null. Any other code gets a flat 10000 ms for
     * retryCount up to 5, then null.
     */
    public static final Long retryDelayMillis(AdmobAdsController controller, int adsResult, int retryCount) {
        if (adsResult == 3 || adsResult == 9) {
            if (retryCount > 4) return null;
            return RETRY_DELAYS[(retryCount > 4 ? 4 : retryCount) - 1];
        }
        return (adsResult == 1 || adsResult == 8) ? null : (retryCount > 5 ? null : 10_000L);
    }

    /**
     * A plain request with no extras, built fresh for each load.
     */
    public static AdRequest buildAdRequest() {
        AdRequest request = new AdRequest.Builder().build();
        return request;
    }

    /**
     * Clears the full-screen callback before dropping the ad, so the discarded interstitial no
     * longer reports through its old callback.
     */
    public final void destroyInterstitial() {
        InterstitialAd ad = interstitialAd;
        if (ad != null) ad.setFullScreenContentCallback(null);
        interstitialAd = null;
    }

    /**
     * Matches android.os.Process.myPid against the running app processes. Returns null if the
     * activity is gone or no entry matches.
     */
    public final String getProcessName()   {
        String procName = null;
        Reference refActivity = this.activityRef;
        if (refActivity != null) {
            Activity act = (Activity) refActivity.get();
            if (act != null) {
                final Object sys = act.getSystemService(Context.ACTIVITY_SERVICE);
                final ActivityManager am = (ActivityManager) sys;
                for (final ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == android.os.Process.myPid()) {
                        procName = info.processName;
                        break;
                    }
                }
            }
        }
        return procName;
    }

    // =========================================================================
    // Banner
    // =========================================================================

    public final void loadBanner() {
        // Banners are skipped when the app is ad-free, banners are turned off, or bannerEnabled is
        // false.
        if (JsonHelper.isAdFree() || JsonHelper.isBannerDisabled()) return;
        if (!this.bannerEnabled) return;
        // Before initialization the request is only remembered in bannerPending.
        if (!this.initialized.get()) { this.bannerPending = true; return; }
        if (this.bannerLoading) return;

        // An existing view is never reloaded. If it already holds an ad it is handed to
        // bannerListener again; otherwise nothing happens.
        if (this.bannerView != null) {
            if (this.bannerLoaded) {
                this.bannerListener.invoke(bannerView);
            }
            return;
        }

        final Activity act = this.activityRef != null ? (Activity) this.activityRef.get() : null;
        if (act == null || JsonHelper.isAdFree()) return;

        AdSize adSize = null;
        Reference refActivity = this.activityRef;
        Activity act2 = (refActivity != null) ? (Activity) refActivity.get() : null;

        if (act2 != null) {
            android.content.res.Resources res = act2.getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();

            int widthPixels;
            // From API 30 the width is the window bounds minus the left and right system-bar and
            // cutout insets. Older versions use the full display width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager wm = act2.getWindowManager();
                WindowMetrics metricsObj = wm.getCurrentWindowMetrics();
                Insets insets = metricsObj.getWindowInsets().getInsets(
                        WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()
                );
                widthPixels = metricsObj.getBounds().width()
                        - insets.left - insets.right;
            } else {
                widthPixels = metrics.widthPixels;
            }

            // Converts pixels to density-independent units for the adaptive size. For example,
            // 1080 px at density 2.75 gives 392 dp, and the cast drops any fraction.
            int adWidth = (int) (widthPixels / metrics.density);
            adSize = AdSize.getLargeAnchoredAdaptiveBannerAdSize(act2, adWidth);
        }

        AdView bv = null;
        if (adSize != null) {
            bv = new AdView(act);
            bv.setAdSize(adSize);
            bv.setAdUnitId("");
            bv.setAdListener(bannerAdListener);
            // Blocking descendant focus keeps the ad's inner views from taking keyboard or D-pad
            // focus.
            bv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            bv.setLayoutParams(lp);
        }
        // Stored even when null, which happens when no size could be computed, so a later call can
        // try again.
        this.bannerView = bv;

        if (bv != null) {
            bv.loadAd(buildAdRequest());
            JsonHelper.log("AdmobAds", "AdmobAds Banner loading");
            // Set only once loadAd has started, so the earlier guard refuses repeat calls while it
            // stays set.
            this.bannerLoading = true;
        }
    }

    // =========================================================================
    // Interstitial
    // =========================================================================

    public final void loadInterstitial() {
        final Activity act = this.activityRef != null ? (Activity) this.activityRef.get() : null;
        if (act == null || JsonHelper.isAdFree()) return;
        if (!this.initialized.get()) { this.interstitialPending = true; return; }
        if (this.interstitialLoading) return;
        // A held interstitial blocks a new load until it is dropped, as destroyInterstitial does.
        if (interstitialAd != null) return;
        JsonHelper.log("AdmobAds", "AdmobAds Interstitial loading");
        this.interstitialLoading = true;
        InterstitialAd.load(act, "",
                buildAdRequest(), interstitialCallback);
    }

    // =========================================================================
    // Rewarded
    // =========================================================================

    public final void loadRewarded() {
        final Activity act = this.activityRef != null ? (Activity) this.activityRef.get() : null;
        // Unlike the other loads, this one does not check the ad-free state.
        if (act == null) return;
        if (!this.initialized.get()) { this.rewardedPending = true; return; }
        if (this.rewardedLoading) return;
        if (rewardedAd != null) return;
        JsonHelper.log("AdmobAds", "AdmobAds Rewarded loading");
        this.rewardedLoading = true;
        RewardedAd.load(act, "",
                buildAdRequest(), rewardedCallback);
    }

    // =========================================================================
    // Native
    // =========================================================================

    public final void loadNative() {
        final Activity act = this.activityRef != null ? (Activity) this.activityRef.get() : null;
        if (act == null || JsonHelper.isAdFree()) return;
        if (!this.initialized.get()) { this.nativePending = true; return; }
        // No native ad is held here, so only nativeLoading stops a second request.
        if (this.nativeLoading) return;
        JsonHelper.log("AdmobAds", "AdmobAds Native loading");
        this.nativeLoading = true;

        // Each native load builds a new AdLoader with its own NativeAdLoadedListener and a mode 1
        // AdmobAdListener.
        AdLoader loader = new AdLoader.Builder(act, "")
                .forNativeAd(new NativeAdLoadedListener(0, act, this))
                .withAdListener(new AdmobAdListener(this, 1))
                .build();
        loader.loadAd(buildAdRequest());
    }

    // =========================================================================
    // Remove
    // =========================================================================

    public final void removeAds() {
        JsonHelper.log("AdmobAds", "AdmobAds remove ads");
        resetAds();

        // The banner is destroyed first, then its child views are removed from the same AdView,
        // and only then is the reference cleared.
        BaseAdView bv = bannerView;
        if (bv != null) bv.destroy();
        ViewGroup parent = bannerView;
        if (parent != null) parent.removeAllViews();
        bannerView = null;
        this.bannerLoaded = false;

        destroyInterstitial();

        RewardedAd ra = rewardedAd;
        if (ra != null) ra.setFullScreenContentCallback(null);
        // Checked before the field is cleared, so rewardListener hears FALSE only when a rewarded
        // ad was actually held.
        boolean wasReady = rewardedAd != null;
        rewardedAd = null;
        if (wasReady) {
            RewardCallback rl = this.rewardListener;
            rl.invoke(Boolean.FALSE);
        }
    }
}
