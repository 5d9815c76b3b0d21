/*
 * The answer of the Xtream get_vod_info action: the film's metadata in info and its stream record
 * in movie_data. Both are optional, so a sparse answer still decodes.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VodDetailResponse(
    val info: Info? = null,
    @SerialName("movie_data") val movieData: MovieData? = null
)
