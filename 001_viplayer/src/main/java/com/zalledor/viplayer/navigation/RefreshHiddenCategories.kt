/*
 * Calls the hidden-categories view model's refresh, passing nothing and returning nothing.
 */
package com.zalledor.viplayer.navigation

import com.zalledor.viplayer.presentation.ui.settings.HiddenCategoriesViewModel

internal fun refreshHiddenCategories(hiddenViewModel: HiddenCategoriesViewModel) {
    hiddenViewModel.refresh()
}
