/*
 * Room table pairing a channel id with a category id, one row per pairing.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CustomCategoryChannel(
    val channelId: Int,
    val categoryId: Int,
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
