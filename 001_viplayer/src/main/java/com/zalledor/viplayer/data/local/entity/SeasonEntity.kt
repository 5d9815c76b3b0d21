/*
 * Room entity for one season of a series, tied to ChannelDetailEntity through serieId so deleting
 * that parent row deletes its seasons.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * SQLite does not index foreign-key child columns itself, so serieId gets an index; otherwise each
 * parent delete would scan this table.
 */
@Entity(
    indices = [Index("serieId")],
    foreignKeys = [
        ForeignKey(
            entity = ChannelDetailEntity::class,
            parentColumns = ["id"],
            childColumns = ["serieId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Only id is unique, so many seasons share a serieId and seasonNumber is not forced unique within
 * a series.
 */
data class SeasonEntity(
    @PrimaryKey
    val id: Int,
    val userId: Int,
    val serieId: Int,
    val name: String,
    val seasonNumber: Int,
    val cover: String,
    val coverBig: String,
    val overview: String,
)
