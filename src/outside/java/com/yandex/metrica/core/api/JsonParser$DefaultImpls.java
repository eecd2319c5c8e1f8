package com.yandex.metrica.core.api;

import e6.g_2;

import org.json.JSONObject;

public final class JsonParser$DefaultImpls {

    /**
     * Use if you want to ignore value that you can't parse
     * Return {@code null} if an exception has been thrown, parsed value otherwise
     */
    public static Object parseOrNull(JsonParser parser, JSONObject rawData) {
        // Argument check comes before delegating, so rawData is validated before the parser sees
        // it.
        g_2.e(rawData, "rawData");
        // Delegates to the shared Parser helper.
        return Parser$DefaultImpls.parseOrNull(parser, rawData);
    }

}
