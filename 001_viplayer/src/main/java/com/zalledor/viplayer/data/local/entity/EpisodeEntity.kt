/*
 * Room table of episodes, stored per user and tied to a season row.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The key is id plus userId, so one episode id can repeat across users; deleting a season deletes
 * its episodes.
 */
@Entity(
    primaryKeys = ["id", "userId"],
    foreignKeys = [
        ForeignKey(
            entity = SeasonEntity::class,
            parentColumns = ["id"],
            childColumns = ["seasonId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class EpisodeEntity(
    val id: Int,
    val userId: Int,
    val episodeNumber: Int,
    val name: String,
    val overview: String,
    val cover: String,
    val duration: Int,
    val seasonId: Int,
    val link: String,
    val seasonNumber: Int
)
