/*
 * Query result holding the category's columns plus a contentCount column the query must supply.
 */
package com.zalledor.viplayer.data.local.view

import androidx.room.Embedded
import com.zalledor.viplayer.data.local.entity.CategoryEntity

data class CategoryWithCount(
    @Embedded
    val category: CategoryEntity,
    val contentCount: Int
)
