/*
 * Callback object that hands each category chosen in the UI to the live view model's
 * onCategorySelected.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import com.zalledor.viplayer.presentation.model.CategoryModel

internal class SelectCategoryAction(private val viewModel: LiveTvViewModel) : (CategoryModel) -> Unit {
    override fun invoke(category: CategoryModel) {
        viewModel.onCategorySelected(category)
    }
}
