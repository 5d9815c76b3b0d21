/*
 * Groups the hidden categories of one kind under a localized tab label.
 */
package com.zalledor.viplayer.presentation.ui.settings

import org.jetbrains.compose.resources.StringResource

data class HiddenCategoriesTab(
    val kind: String,
    val labelRes: StringResource,
    val categories: List<HiddenCategoryRow>
)
