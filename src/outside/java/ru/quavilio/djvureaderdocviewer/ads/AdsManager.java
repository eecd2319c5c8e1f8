/*
 * Connects the activity lifecycle to an ad helper and runs app actions that wait on interstitial
 * and rewarded ads. showInterstitial and showRewardedAd first store a pending action or reward
 * state. Each then either shows a ready ad, or shows an overlay, starts a load and posts a
 * 5-second fallback task. runPendingInterstitial and onRewardedAdResult act on the stored value
 * and reset it to NONE. The helper listener is attached from construction or onResume until
 * onPause. onResume replays the pending-event flags on adHelper and clears each flag once it is
 * handled.
 */
package ru.quavilio.djvureaderdocviewer.ads;

import listeners.AdHelperListener;

import toasts.ToastHelper;

import main.ActivityHolder;
import main.CounterToast;

import yandex.AdHelper;
import yandex.AdTask;

import prefs.PrefsManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.yandex.mobile.ads.banner.BannerAdView;

import ru.quavilio.djvureaderdocviewer.R;
import ru.quavilio.djvureaderdocviewer.activity.MainActivity;

/**
 * Must be registered as a lifecycle observer so that onCreate, onResume, onPause and onDestroy
 * run.
 */
public class AdsManager implements DefaultLifecycleObserver {
    
    /**
     * Runs the delayed fallback tasks; onDestroy removes both of them from this handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    public final AdHelper adHelper;
    public final ActivityHolder activityHolder;
    
    /**
     * isAdsBlocked is true while any of these three flags blocks ads.
     */
    public boolean adsPaused = false;
    public boolean adsLoading = false;
    public boolean adsAllowed = true;
    /**
     * Set by showInterstitial and read by runPendingInterstitial, which always resets it to NONE.
     */
    public int pendingAction = InterstitialType.NONE;
    /**
     * Set by showRewardedAd and read by onRewardedAdResult, which resets it to NONE.
     */
    public int pendingRewardState = RewardedType.NONE;
    /**
     * onResume casts listener.target back to AdsManager, so the target passed here must be this
     * manager.
     */
    public final AdHelperListener helperListener = new AdHelperListener(2, this);
    
    /**
     * Posted 5000 ms after an interstitial load starts; removed when a deferred failure is
     * replayed and in onDestroy.
     */
    public final AdTask showInterstitialRunnable = new AdTask(this, 0);
    /**
     * Posted 5000 ms after a rewarded load starts; removed when a deferred rewarded failure is
     * replayed and in onDestroy.
     */
    public final AdTask showRewardedRunnable = new AdTask(this, 1);
    
    public AdsManager(MainActivity activity, ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
        this.adHelper = new AdHelper(activity);
        // Attaches only when no listener is set, which is the same check onResume makes.
        if (adHelper.listener == null) {
            AdHelper.log("Yandex Helper listener attached");
            adHelper.listener = helperListener;
        }
    }
    
    @Override
    public final void onCreate(LifecycleOwner owner) {
        AdHelper.log("Yandex onCreate");
        Activity activity = adHelper.activityRef.get();
        // The helper is initialised only if it still holds an activity.
        if (activity != null) {
            adHelper.init(activity);
        }
    }
    
    @Override
    public final void onStart(LifecycleOwner owner) {}
    
    @Override
    public final void onResume(LifecycleOwner owner) {
        // Pairs with the detach in onPause, so the helper has a listener only between resume and
        // pause.
        if (adHelper.listener == null) {
            AdHelper.log("Yandex Helper listener attached");
            adHelper.listener = helperListener;
        }
        AdHelper.log("Yandex onResume");
        AdHelperListener listener = adHelper.listener;
        // Replays events stored as flags while no listener was attached. Each flag is cleared
        // right after its event is handled, so each event runs once.
        if (listener != null) {
            // события рекламы, отложенные до возврата в активность
            BannerAdView bannerView = adHelper.bannerView;
            // The deferred banner replaces the container's contents only when a banner view
            // exists. isFinishing is checked before each view change.
            if (bannerView != null && adHelper.bannerPending) {
                AdsManager manager = (AdsManager) listener.target;
                if (!manager.activityHolder.activity.isFinishing()) {
                    manager.activityHolder.activity.binding.bannerContainer.removeAllViews();
                }
                if (!manager.activityHolder.activity.isFinishing()) {
                    manager.activityHolder.activity.binding.bannerContainer.addView(bannerView);
                }
                AdHelper.log("Yandex Banner showed");
                adHelper.bannerPending = false;
            }
            // A deferred close runs the stored action, as a live close would.
            if (adHelper.interstitialClosedPending) {
                ((AdsManager) adHelper.listener.target).runPendingInterstitial();
                adHelper.interstitialClosedPending = false;
            }
            // The 5-second fallback is cancelled first, so it does not also fire after the overlay
            // is hidden and the action has run.
            if (adHelper.interstitialFailedPending) {
                AdsManager manager = (AdsManager) adHelper.listener.target;
                manager.mainHandler.removeCallbacks(manager.showInterstitialRunnable);
                manager.activityHolder.hideOverlay();
                manager.runPendingInterstitial();
                adHelper.interstitialFailedPending = false;
            }
            if (adHelper.interstitialLoadedPending) {
                adHelper.listener.onInterstitialLoaded();
                adHelper.interstitialLoadedPending = false;
            }
            // A deferred reward replays a successful result, which increments the view counter.
            if (adHelper.rewardEarnedPending) {
                ((AdsManager) adHelper.listener.target).onRewardedAdResult(true);
                adHelper.rewardEarnedPending = false;
            }
            // A deferred rewarded failure cancels its fallback task, hides the overlay and reports
            // no reward, so the counter is left unchanged.
            if (adHelper.rewardedFailedPending) {
                AdsManager manager = (AdsManager) adHelper.listener.target;
                manager.mainHandler.removeCallbacks(manager.showRewardedRunnable);
                manager.activityHolder.hideOverlay();
                manager.onRewardedAdResult(false);
                adHelper.rewardedFailedPending = false;
            }
            if (adHelper.rewardedLoadedPending) {
                adHelper.listener.onRewardedLoaded();
                adHelper.rewardedLoadedPending = false;
            }
            // If appOpenAd is null, this flag is not cleared and is checked again on the next
            // resume.
            if (adHelper.appOpenAd != null && adHelper.appOpenLoadedPending) {
                adHelper.listener.onAppOpenAdLoaded();
                adHelper.appOpenLoadedPending = false;
            }
        }
    }
    
    @Override
    public final void onPause(LifecycleOwner owner) {
        AdHelper.log("Yandex onPause");
        if (adHelper.listener != null) {
            AdHelper.log("Yandex Helper listener detached");
            // From here until onResume no listener is attached, which is why onResume checks the
            // pending flags.
            adHelper.listener = null;
        }
    }
    
    @Override
    public final void onStop(LifecycleOwner owner) {}
    
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Both fallback tasks are removed so that neither runs after the activity is destroyed.
        adHelper.destroy();
        mainHandler.removeCallbacks(showInterstitialRunnable);
        mainHandler.removeCallbacks(showRewardedRunnable);
    }
    
    /**
     * Показывает интерстициальную рекламу.
     * Если показ рекламы заблокирован — вызывает {@link #runPendingInterstitial()} для безопасного продолжения действия.
     * Если реклама не загружена и {@code showOverlay} — показывает оверлей, запускает её подгрузку и ждёт результат до 5 секунд,
     * иначе сразу выполняет действие.
     * Действие из {@link #runPendingInterstitial()} выполнится после закрытия рекламы, по таймауту или если показ заблокирован.
     *
     * @param action код действия, которое нужно выполнить после рекламы (например, {@link InterstitialType#OPEN_BOOK} или {@link InterstitialType#CLOSE_BOOK})
     */
    public final void showInterstitial(int action, boolean showOverlay) {
        // The action is stored before any branch, so every path, including the early return, can
        // run it through runPendingInterstitial.
        pendingAction = action;
        // When ads are blocked or a_2.q0() returns true, the action runs at once and no ad is
        // shown.
        if (isAdsBlocked() || androidx.appcompat.app.a_2.q0()) {
            runPendingInterstitial();
            return;
        }
        // No activity or no loaded ad: with showOverlay the action waits for the load or the 5000
        // ms fallback. Without it, the action runs at once; for example,
        // showInterstitial(OPEN_BOOK, false) opens the pending book immediately.
        if (adHelper.activityRef.get() == null || adHelper.interstitialAd == null) {
            if (showOverlay) {
                if (!activityHolder.activity.isFinishing()) {
                    ((LinearLayout) activityHolder.activity.binding.overlay.rootView).setVisibility(View.VISIBLE);
                }
                adHelper.loadInterstitial();
                mainHandler.postDelayed(showInterstitialRunnable, 5000L);
            } else {
                runPendingInterstitial();
            }
        } else {
            // The ad is ready, so the action waits for the close or failure event.
            adHelper.showInterstitialAd();
        }
    }
    
    //вызывается после закрытия рекламы, после таймаута, или если реклама уже заблокирована
    public final void runPendingInterstitial() {
        // The action is read once here. pendingAction is reset at the end even if the activity is
        // finishing, so a repeated call matches no branch and does nothing.
        int action = pendingAction;
        if (!activityHolder.activity.isFinishing()) {
            if (action == InterstitialType.OPEN_BOOK) {
                // The book opens only if one is pending. It is rendered at pendingPage, then both
                // fields are cleared so it is not opened again.
                if (activityHolder.activity.pendingBook != null) {
                    activityHolder.activity.prepareOpen();
                    activityHolder.activity.setViewerMode(3);
                    activityHolder.activity.binding.djvuViewer.clear();
                    activityHolder.activity.binding.djvuViewer.bookFile = activityHolder.activity.pendingBook;
                    activityHolder.activity.binding.djvuViewer.pageIndex = activityHolder.activity.pendingPage;
                    activityHolder.activity.binding.djvuViewer.render();
                    activityHolder.activity.pendingBook = null;
                    activityHolder.activity.pendingPage = 0;
                }
            } else if (action == InterstitialType.CLOSE_BOOK) {
                // Closing a book forgets the last open book. The next mode is chosen in this
                // order: pendingReopen, then pendingOpenBook, then startedFromIntent, then the
                // default.
                PrefsManager.getInstance().remove("PREF_LAST_OPEN_BOOK");
                if (activityHolder.activity.pendingReopen) {
                    activityHolder.activity.pendingReopen = false;
                    activityHolder.activity.reopenLastBook();
                } else if (activityHolder.activity.pendingOpenBook) {
                    activityHolder.activity.setViewerMode(12);
                    // The viewer's file is opened only when the activity has no bookFile of its
                    // own.
                    if (activityHolder.activity.bookFile == null) {
                        activityHolder.activity.openBookFile(activityHolder.activity.binding.djvuViewer.getBookFile());
                    }
                } else if (activityHolder.activity.startedFromIntent) {
                    activityHolder.activity.setViewerMode(0);
                } else {
                    activityHolder.activity.setViewerMode(4);
                }
                // Whichever mode was chosen, the navigator is refreshed and the viewer is recycled
                // and cleared.
                activityHolder.activity.navigator.refresh();
                activityHolder.activity.binding.djvuViewer.recycle();
                activityHolder.activity.binding.djvuViewer.clear();
                // pendingOpenBook is cleared on every close path; pendingReopen is cleared only in
                // its own branch.
                activityHolder.activity.pendingOpenBook = false;
                androidx.appcompat.app.a_2.O0(activityHolder.activity, -1.0F);
            }
        }
        pendingAction = InterstitialType.NONE;
    }
    
    /**
     * Показ рекламы за просмотр.
     * Если рекламы нет, загружаем и ждём её загрузку до 5 секунд.
     * Результат просмотра обрабатывается в {@link #onRewardedAdResult(boolean)}.
     **/
    public final void showRewardedAd() {
        // The state is set before the a_2.q0() check, which returns early without resetting it.
        pendingRewardState = RewardedType.AD_VIEW_COUNTER;
        if (androidx.appcompat.app.a_2.q0()) {
            if (!activityHolder.activity.isFinishing()) {
                ToastHelper.show(activityHolder.activity, R.string.remove_ads_activated, Toast.LENGTH_LONG);
            }
            return;
        }
        
        // Unlike showInterstitial, a missing ad here always shows the overlay, starts a load and
        // posts the 5000 ms fallback.
        if (adHelper.activityRef.get() == null || adHelper.rewardedAd == null) {
            if (!activityHolder.activity.isFinishing()) {
                ((LinearLayout) activityHolder.activity.binding.overlay.rootView).setVisibility(View.VISIBLE);
            }
            adHelper.loadRewarded(true);
            mainHandler.postDelayed(showRewardedRunnable, 5000L);
        } else {
            adHelper.showRewarded();
        }
    }
    
    public final void onRewardedAdResult(boolean rewarded) {
        int rewardState = pendingRewardState;
        if (!activityHolder.activity.isFinishing()) {
            // The counter grows only for AD_VIEW_COUNTER with rewarded true and a live activity.
            // Example: a stored 4 becomes 5, and "5" is passed to CounterToast 500 ms later.
            if (rewardState == RewardedType.AD_VIEW_COUNTER && rewarded) {
                // The default of 0 applies when the key is absent, so the first reward stores 1.
                // putInt takes the value first and the key second.
                int rewardCounter = PrefsManager.getInstance().prefs.getInt("PREF_AD_VIEW_COUNTER", 0);
                rewardCounter++;
                PrefsManager.getInstance().putInt(rewardCounter, "PREF_AD_VIEW_COUNTER");
                String rewardMessage = String.valueOf(rewardCounter);
                new Handler(Looper.getMainLooper()).postDelayed(new CounterToast(activityHolder.activity, 0, rewardMessage), 500L);
            }
        }
        // The state is reset on every path, so a later result without a new showRewardedAd does
        // nothing.
        pendingRewardState = RewardedType.NONE;
    }
    
    public final boolean isAdsBlocked() {
        return adsLoading || !adsAllowed || adsPaused;
    }
    
    public final void hideBanner() {
        if (!activityHolder.activity.isFinishing()) {
            activityHolder.activity.binding.bannerContainer.removeAllViews();
        }
        // The container is always emptied, but a new banner loads only when ads are not blocked.
        if (!isAdsBlocked()) {
            adHelper.loadBanner();
        }
    }
}
