/*
 * Carries the loaded profiles together with an optional failure.
 */
package com.zalledor.viplayer.domain.model

data class IptvLoadResult(
    val iptvs: List<Iptv>,
    val error: Throwable? = null,
)
