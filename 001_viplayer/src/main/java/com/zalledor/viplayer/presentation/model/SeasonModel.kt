/*
 * Groups a season's id, name, cover, number and episode list into one value type.
 */
package com.zalledor.viplayer.presentation.model

data class SeasonModel(
    val id: Int,
    val name: String,
    val cover: String,
    val seasonNumber: Int,
    val episodes: List<EpisodeModel>
)
