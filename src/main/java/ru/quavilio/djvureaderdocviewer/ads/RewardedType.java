/*
 * Source-only int codes for what a rewarded ad result updates: nothing, or the ad view counter.
 */
package ru.quavilio.djvureaderdocviewer.ads;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface RewardedType {
    
    int NONE = -1;
    int AD_VIEW_COUNTER = 0;
}
