/*
 * Room row storing one watchlist entry for a profile, with a snapshot of the title and poster.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * The key allows one row per profile, kind and stream, and the index serves per-profile lookups
 * ordered by add time.
 */
@Entity(
    primaryKeys = ["profileId", "kind", "streamId"],
    tableName = "watchlist",
    indices = [Index(value = ["profileId", "addedAtMillis"])]
)
data class WatchlistEntity(
    val profileId: Int,
    val kind: String,
    val streamId: Int,
    val title: String?,
    val poster: String?,
    val addedAtMillis: Long
)
