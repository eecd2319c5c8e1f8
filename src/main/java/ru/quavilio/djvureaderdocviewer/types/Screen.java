/*
 * Source-only annotation that groups int codes for the app's screens, which are numbered without
 * gaps from 0 to 13.
 */
package ru.quavilio.djvureaderdocviewer.types;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface Screen {
    /**
     * At -1 it stays apart from every real screen code, so it can mark that no screen is set.
     */
    int NONE = -1;
    int MAIN = 0;
    int SETTINGS = 1;
    int DONATIONS = 2;
    int DJVU_READER = 3;
    int PERMISSION = 4;
    int PREMIUM = 5;
    int ONBOARDING = 6;
    int PROFILE = 7;
    int IMAGE_CONVERTER = 8;
    int FILE_SCAN = 9;
    int FILE_SCAN_EXCLUDE = 10;
    int DJVU_EDIT = 11;
    int BOOK_DETAIL = 12;
    int SEARCH_HISTORY = 13;
}
