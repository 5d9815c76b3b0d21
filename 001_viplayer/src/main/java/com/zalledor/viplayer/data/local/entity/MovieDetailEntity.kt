/*
 * Room entity holding extra detail for a movie, keyed by the same id as its ChannelDetailEntity
 * row, so each channel has at most one movie detail.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Id is both primary key and child column. With foreign keys enforced, a row needs an existing
 * ChannelDetailEntity with that id, and deleting the parent deletes this row.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = ChannelDetailEntity::class,
            parentColumns = ["id"],
            childColumns = ["id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class MovieDetailEntity(
    @PrimaryKey
    val id: Int,
    val userId: Int,
    val originalName: String,
    val coverBig: String,
    val age: String,
    val mpaaRating: String,
    val ratingCountKinopoisk: Int,
    val country: String,
    val durationSecs: Int,
    val duration: String,
)
