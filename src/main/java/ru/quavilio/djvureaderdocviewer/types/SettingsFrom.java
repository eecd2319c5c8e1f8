/*
 * Source-only annotation that groups int codes MAIN and READER, plus NONE at -1, for where
 * settings start.
 */
package ru.quavilio.djvureaderdocviewer.types;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface SettingsFrom {
    int NONE = -1;
    int MAIN = 0;
    int READER = 1;
}
