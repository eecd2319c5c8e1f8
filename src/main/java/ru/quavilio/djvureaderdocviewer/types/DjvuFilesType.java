/*
 * Integer constants naming three file lists: all, recent and favorites.
 */
package ru.quavilio.djvureaderdocviewer.types;

import androidx.annotation.Keep;

@Keep
public @interface DjvuFilesType {
    int ALL = 0;
    int RECENT = 1;
    int FAVORITES = 2;
}
