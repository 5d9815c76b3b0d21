/*
 * One entry of the seasons list in an Xtream get_series_info answer.
 */
package com.zalledor.viplayer.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeasonsItem(
    val id: Int? = null,
    @SerialName("season_number") val seasonNumber: Int? = null,
    val name: String? = null,
    val cover: String? = null,
    @SerialName("cover_big") val coverBig: String? = null,
    val overview: String? = null
)
