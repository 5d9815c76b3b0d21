/*
 * Click action bound to one category when it is created, sending that category's id and title to
 * onSelect.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.presentation.model.CategoryModel

private class SidebarCategorySelectAction(
    private val onSelect: (Int, String) -> Unit,
    private val category: CategoryModel,
) : () -> Unit {
    override fun invoke() = onSelect(category.id, category.title)
}
