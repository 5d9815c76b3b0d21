package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.local.entity.UserEntity

/**
 * Strategy for resolving provider request URLs.
 */
interface ProviderEndpoints {
    /** True when requests are relayed through a proxy rather than sent to the provider directly. */
    val isProxied: Boolean

    /** Full panel request URL for a Xtream action path. */
    fun panelUrl(user: UserEntity?, pathAndQuery: String): String

    /** Live/movie/series stream URL. Direct: `url + kind.pathPrefix + credentials + stream`. */
    fun streamUrl(user: UserEntity?, kind: ProviderStream, stream: String): String

    /** Full playlist (M3U/bare) URL. */
    fun playlistUrl(user: UserEntity?): String
}
