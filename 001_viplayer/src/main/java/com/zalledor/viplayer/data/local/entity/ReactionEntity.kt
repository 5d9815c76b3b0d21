/*
 * Room table holding a profile's reaction to a stream of a given kind.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * Per-(profile, kind, stream) reaction state.
 *
 * `title` / `poster` are optional display data stored with the reaction.
 */
@Entity(
    tableName = "reaction",
    primaryKeys = [
        "profileId",
        "kind",
        "streamId",
    ],
    indices = [
        Index(value = ["profileId", "updatedAtMillis"]),
    ],
)
/**
 * The index on profileId then updatedAtMillis serves lookups by profile ordered by update time. A
 * second reaction for the same profile, kind and stream cannot coexist with the first.
 */
data class ReactionEntity(
    val profileId: Int,
    val kind: String,
    val streamId: Int,
    val reaction: String,
    val title: String?,
    val poster: String?,
    val updatedAtMillis: Long,
)
