/*
 * Room row holding one title's details for a user and category, keyed by id alone; storing
 * backdropPath as a list requires a registered Room type converter.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ChannelDetailEntity(
    @PrimaryKey
    val id: Int,
    val tmdbId: String,
    val userId: Int,
    val categoryId: Int,
    val name: String,
    val cover: String,
    val backdropPath: List<String>,
    val rating: String,
    val cast: String,
    val director: String,
    val genre: String,
    val description: String,
    val releaseDate: String,
    val youtubeTrailer: String,
    val episodeRunTime: String,
    val link: String,
)
