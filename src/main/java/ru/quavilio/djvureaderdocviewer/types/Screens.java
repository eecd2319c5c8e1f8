/*
 * Integer identifiers for twelve screens, numbered 0 to 11 without gaps. Source retention means
 * only the constants survive compilation, not the annotation.
 */
package ru.quavilio.djvureaderdocviewer.types;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface Screens {
    int MAIN = 0;
    int SETTINGS = 1;
    int ABOUT = 2;
    int DJVU_READER = 3;
    int PERMISSION = 4;
    int PRO = 5;
    int ONBOARDING = 6;
    int PROFILE = 7;
    int IMAGE_CONVERTER = 8;
    int FILE_SCAN = 9;
    int FILE_SCAN_EXCLUDE = 10;
    int DJVU_EDIT = 11;
}
