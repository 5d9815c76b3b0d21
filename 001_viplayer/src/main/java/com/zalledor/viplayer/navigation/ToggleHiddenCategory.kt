/*
 * Forwards a category, its index and the desired hidden flag unchanged to the hidden-categories
 * view model.
 */
package com.zalledor.viplayer.navigation

import com.zalledor.viplayer.presentation.ui.settings.HiddenCategoriesViewModel

internal fun toggleHiddenCategory(
    viewModel: HiddenCategoriesViewModel,
    category: String,
    index: Int,
    hidden: Boolean,
) {
    viewModel.toggle(category, index, hidden)
}
