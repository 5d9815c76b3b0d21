/*
 * Builds provider URLs straight from the saved user's fields, with no proxy involved. Panel
 * requests fall back to a fixed base when there is no user.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.local.entity.UserEntity

/**
 * Direct provider URLs — requests go straight to the IPTV provider's host (the provider's
 * `url` for panel requests, its `m3u_url` for playlists, and `url+credentials+stream` for
 * stream URLs). Each provider uses its own saved [user].
 */
object DirectProviderEndpoints : ProviderEndpoints {

    override val isProxied = false

    override fun panelUrl(user: UserEntity?, pathAndQuery: String): String =
        apiUrl(user?.url ?: "https://api.provider.example/", pathAndQuery)

    override fun streamUrl(user: UserEntity?, kind: ProviderStream, stream: String): String =
        joinUrl(user?.url.orEmpty(), "${kind.pathPrefix}${user?.getCredentials().orEmpty()}$stream")

    /**
     * Uses url when m3u_url is null, and gives an empty string when there is no user.
     */
    override fun playlistUrl(user: UserEntity?): String = user?.m3u_url ?: user?.url.orEmpty()
}
