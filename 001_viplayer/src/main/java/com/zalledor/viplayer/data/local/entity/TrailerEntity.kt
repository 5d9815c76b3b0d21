/*
 * Room row caching one trailer link per stream id, with a Long validUntil.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TrailerEntity(
    @PrimaryKey
    val streamId: Int,
    val link: String,
    val validUntil: Long
)
