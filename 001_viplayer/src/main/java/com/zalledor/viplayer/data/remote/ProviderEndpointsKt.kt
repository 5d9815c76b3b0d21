package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.local.entity.CategoryEntity

/** Join a provider base with a Xtream action path, tolerating slashes. */
fun joinUrl(baseUrl: String, path: String): String =
    "${baseUrl.trimEnd('/')}/${path.trimStart('/')}"

/** Stream kind for a category: `2` → [ProviderStream.MOVIE], `3` → [ProviderStream.SERIES], anything else or null → [ProviderStream.LIVE]. */
fun CategoryEntity?.toProviderStream(): ProviderStream = when (this?.type) {
    2 -> ProviderStream.MOVIE
    3 -> ProviderStream.SERIES
    else -> ProviderStream.LIVE
}
