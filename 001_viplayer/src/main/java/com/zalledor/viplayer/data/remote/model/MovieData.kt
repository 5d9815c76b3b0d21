/*
 * The movie_data block of an Xtream get_vod_info answer: the stream record of the film. category_id
 * arrives as a string, as in the stream lists.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MovieData(
    @SerialName("stream_id") val streamId: Int? = null,
    val name: String? = null,
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("container_extension") val containerExtension: String? = null
)
