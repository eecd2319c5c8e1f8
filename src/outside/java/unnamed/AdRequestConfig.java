/*
 * Turns an AdRequestConfigBuilder into final fields for one ad request. Most builder values are
 * copied straight across. The zzm parameters are rebuilt with one flag merged in and one value
 * passed through zzs.zza. Fallbacks are chosen for the video controller, the native ad options and
 * the request timestamp, and some of these fallbacks read fields assigned earlier in the
 * constructor.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.zzcl;
import com.google.android.gms.ads.internal.client.zzcp;
import com.google.android.gms.ads.internal.client.zzfw;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.internal.ads.zzbma;
import com.google.android.gms.internal.ads.zzbsi;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

public final class AdRequestConfig {
    public final zzm adRequestParams;
    public final String adUnitId;
    public final zzx adListener;
    public final zzfw videoController;
    public final PublisherAdViewOptions publisherViewOptions;
    public final boolean debugMode;
    public final AdManagerAdViewOptions adManagerViewOptions;

    public final ArrayList imageNames;
    public final boolean manualImpressions;
    public final boolean forceUnfilled;
    public final boolean testMode;

    public final ArrayList customFormats;
    public final zzbma nativeAdOptionsParcel;
    public final zzcl adSizeParcel;
    public final zzbsi appEventSender;
    public final SignalOptions signalOptions;
    public final zzcp clientOptions;
    public final zzr request;
    public final SessionState sessionState;
    public final Bundle mediationExtras;
    public final Bundle extras;
    public final AtomicLong requestTimestamp;
    public final int maxAdCount;
    public final JSONArray jsonMetadata;

    public AdRequestConfig(AdRequestConfigBuilder builder) {
        this.request = builder.request;
        this.adUnitId = builder.adUnitId;
        this.clientOptions = builder.clientOptions;
        // Read from the builder's zzC, which is not among the values passed into the rebuilt zzm
        // below.
        this.extras = builder.adRequestParams.zzC;

        zzm source = builder.adRequestParams;
        // Copies the builder's zzm argument by argument with two changes. zzh is true if either
        // the source zzh or builder.extraFlag is set, so source false with extraFlag true gives
        // true. zzw goes through zzs.zza.
        this.adRequestParams = new zzm(
                source.zza, source.zzb, source.zzc, source.zzd, source.zze,
                source.zzf, source.zzg, source.zzh || builder.extraFlag,
                builder.adRequestParams.zzi,
                builder.adRequestParams.zzj, builder.adRequestParams.zzk, builder.adRequestParams.zzl, builder.adRequestParams.zzm, builder.adRequestParams.zzn,
                builder.adRequestParams.zzo, builder.adRequestParams.zzp, builder.adRequestParams.zzq, builder.adRequestParams.zzr, builder.adRequestParams.zzs,
                builder.adRequestParams.zzt, builder.adRequestParams.zzu, builder.adRequestParams.zzv, zzs.zza(builder.adRequestParams.zzw),
                builder.adRequestParams.zzx, builder.adRequestParams.zzy, builder.adRequestParams.zzz, builder.adRequestParams.zzA, builder.adRequestParams.zzB);

        // The builder's own videoController wins. Otherwise the l field of nativeAdOptions is
        // used, and the result is null only when both are missing.
        this.videoController = builder.videoController != null ? builder.videoController : builder.nativeAdOptions != null ? builder.nativeAdOptions.l : null;
        this.customFormats = builder.customFormats;
        this.imageNames = builder.imageNames;
        // With customFormats set and no nativeAdOptions, a zzbma wrapping a default
        // NativeAdOptions is built. With customFormats null the result is null even if options
        // were given. This reads this.customFormats, so it must stay after that assignment.
        this.nativeAdOptionsParcel = this.customFormats != null ? (builder.nativeAdOptions == null ? new zzbma(new NativeAdOptions.Builder().build()) : builder.nativeAdOptions) : null;
        this.adListener = builder.adListener;
        this.maxAdCount = builder.maxAdCount;
        this.adManagerViewOptions = builder.adManagerViewOptions;
        this.publisherViewOptions = builder.publisherViewOptions;
        this.adSizeParcel = builder.adSizeParcel;
        this.appEventSender = builder.appEventSender;
        // Stores a new SignalOptions built from the builder's value, not the builder's object
        // itself.
        this.signalOptions = new SignalOptions(builder.signalOptions);
        this.debugMode = builder.debugMode;
        this.testMode = builder.testMode;
        this.sessionState = builder.sessionState;
        this.manualImpressions = builder.manualImpressions;
        this.mediationExtras = builder.mediationExtras;
        // Reads the rebuilt adRequestParams, so it must follow that assignment. A zzA of 5000
        // gives a fresh AtomicLong holding 5000. A zzA of 0 keeps the builder's own AtomicLong,
        // which is then shared with the builder.
        this.requestTimestamp = this.adRequestParams.zzA != 0 ? new AtomicLong(this.adRequestParams.zzA) : builder.requestTimestamp;
        this.forceUnfilled = builder.forceUnfilled;
        this.jsonMetadata = builder.jsonMetadata;
    }
}
