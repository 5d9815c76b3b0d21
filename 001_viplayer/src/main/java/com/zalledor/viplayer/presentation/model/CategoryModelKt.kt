/*
 * Converts a stored category entity into the screen model, turning a missing name into empty text
 * and a missing id into -1.
 */
@file:JvmName("CategoryModelKt")

package com.zalledor.viplayer.presentation.model

import com.zalledor.viplayer.data.local.entity.CategoryEntity

/**
 * titleRes is always 0 and channels always empty; only contentCount comes from the caller.
 */
fun CategoryEntity.toCategoryModel(contentCount: Int = 0) = CategoryModel(
    title = categoryName ?: "",
    titleRes = 0,
    id = categoryId ?: -1,
    channels = emptyList(),
    isSelected = false,
    contentCount = contentCount
)
