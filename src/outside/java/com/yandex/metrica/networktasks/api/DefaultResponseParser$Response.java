/*
 * Wraps one status string, set once in the constructor and exposed as a public final field.
 */
package com.yandex.metrica.networktasks.api;

import androidx.activity.e_2;

public class DefaultResponseParser$Response {

    public final String mStatus;

    public DefaultResponseParser$Response(String status) {
        // A null status is stored unchanged.
        mStatus = status;
    }

    @Override
    public String toString() {
        return e_2.a(new StringBuilder("Response{mStatus='"), mStatus, "'}");
    }
}
