/*
 * Room loads each home category with the category row that shares its categoryId; the field is
 * nullable, so an unmatched id gives null.
 */
package com.zalledor.viplayer.data.local.view

import androidx.room.Embedded
import androidx.room.Relation

import com.zalledor.viplayer.data.local.entity.CategoryEntity
import com.zalledor.viplayer.data.local.entity.HomeCategoryEntity

data class HomeCategoryWithInfo(
    @Embedded val homeCategoryEntity: HomeCategoryEntity,
    @Relation(
        parentColumn = "categoryId",
        entityColumn = "categoryId"
    )
    val categoryEntity: CategoryEntity?
)
