/*
 * Source-only annotation that groups three int codes for premium purchase variants: week, year and
 * one-time.
 */
package ru.quavilio.djvureaderdocviewer;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface PremiumVariant {
    int WEEK = 0;
    int YEAR = 1;
    int ONE_TIME = 2;
}
