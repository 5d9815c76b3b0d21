/*
 * Turns a possibly null image URL string into an https form with whitespace escaped, then passes
 * it to ImageProxyUrls.resolve.
 */
package com.zalledor.viplayer.util.extensions

import com.zalledor.viplayer.util.ImageProxyUrls

fun String?.toSafeImageUrl(): String? {
    return this?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?.replace("\\/", "/")
        ?.let { url ->
            if (url.startsWith("//")) {
                "https:$url"
            } else {
                url
            }
        }
        // Upgrade a leading http:// scheme to https://
        ?.let { url ->
            if (url.startsWith("http://", ignoreCase = true)) {
                "https://" + url.substring(7)
            } else {
                url
            }
        }
        ?.replace(Regex("\\s"), "%20")
        ?.let(ImageProxyUrls::resolve)
}
