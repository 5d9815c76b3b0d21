/*
 * Holds one hidden category entry, a numeric id paired with its display name.
 */
package com.zalledor.viplayer.presentation.ui.settings

data class HiddenCategoryRow(
    val id: Int,
    val name: String
)
