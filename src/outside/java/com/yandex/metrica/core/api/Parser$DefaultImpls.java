package com.yandex.metrica.core.api;

import com.google.android.gms.internal.ads.a_2;

import u5.d_2;

public final class Parser$DefaultImpls {

    /**
     * Use if you want to ignore value that you can't parse
     * Return {@code null} if an exception has been thrown, parsed value otherwise
     */
    public static Object parseOrNull(Parser parser, Object any) {
        Object value;
        try {
            value = parser.parse(any);
        } catch (Throwable e) {
            // Any Throwable from parse, errors included, lands here.
            value = a_2.b(e);
        }
        // Only a d_2.a_2 result becomes null; other values pass through.
        if (value instanceof d_2.a_2) value = null;
        return value;
    }

}
