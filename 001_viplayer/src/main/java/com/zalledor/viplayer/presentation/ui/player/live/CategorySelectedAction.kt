/*
 * Forwards a chosen category to the live TV view model, so a category list can take it as a plain
 * (CategoryModel) -> Unit callback.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import com.zalledor.viplayer.presentation.model.CategoryModel

internal class CategorySelectedAction(
    private val viewModel: LiveTvViewModel,
) : (CategoryModel) -> Unit {
    override fun invoke(category: CategoryModel) {
        viewModel.onCategorySelected(category)
    }
}
