/*
 * Records where one category appears on a user's home screen, ordered by order.
 */
package com.zalledor.viplayer.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Entity
data class HomeCategoryEntity(
    val order: Int,
    val categoryId: Int,
    val userId: Int,
    @PrimaryKey(autoGenerate = true) val id: Long = 0
)
