/*
 * Source-only int codes for the action that waits on an interstitial ad: none, open book or close
 * book.
 */
package ru.quavilio.djvureaderdocviewer.ads;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface InterstitialType {
    
    int NONE = -1;
    int OPEN_BOOK = 0;
    int CLOSE_BOOK = 1;
}
