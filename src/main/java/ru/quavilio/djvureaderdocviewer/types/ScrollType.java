/*
 * Scroll direction constants, vertical 0 and horizontal 1, with a source-retained annotation.
 */
package ru.quavilio.djvureaderdocviewer.types;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface ScrollType {
    int VERTICAL = 0;
    int HORIZONTAL = 1;
}
