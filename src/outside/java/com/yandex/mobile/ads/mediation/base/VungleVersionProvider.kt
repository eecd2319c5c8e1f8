package com.yandex.mobile.ads.mediation.base

import com.vungle.warren.VungleApiClient

internal class VungleVersionProvider {

    fun getVersion(): String {
        // Any throwable from the SDK call or the parsing is swallowed, so the default is returned.
        val version = try {
            VungleApiClient.getHeaderUa()
                .split(WRAPPER_DELIMITER)
                .firstOrNull()
                ?.split(PRODUCT_NAME_DELIMITER)
                ?.getOrNull(1)
        } catch (e: Throwable) {
            null
        }
        // For example, "x/1.2;y" gives "1.2"; a blank or missing part gives the text "null".
        return version.takeUnless { it.isNullOrBlank() } ?: DEFAULT_VALUE
    }

    private companion object {

        // The version is read from the User-Agent header: the part after the first
        // product-name delimiter inside the first ";"-separated segment.
        private const val WRAPPER_DELIMITER = ";"

        private const val PRODUCT_NAME_DELIMITER = "/"

        private const val DEFAULT_VALUE = "null"
    }
}
