/*
 * Holds a trailer's id, provider, video URL and cached-provider flag.
 */
package com.zalledor.viplayer.domain.model

data class Trailer(
    val id: String,
    val provider: String,
    val videoUrl: String,
    val isCachedProvider: Boolean,
)
