/*
 * Holds nullable category fields plus a channel count, marked stable for Compose.
 */
package com.zalledor.viplayer.presentation.model

import androidx.compose.runtime.Stable

@Stable
data class CategoryScreenModel(
    val categoryId: Int?,
    val categoryName: String?,
    val parentId: Int?,
    val type: Int?,
    val userId: Int?,
    val channelCount: Int?
)
