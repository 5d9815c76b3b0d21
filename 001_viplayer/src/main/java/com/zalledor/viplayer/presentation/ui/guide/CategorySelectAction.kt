/*
 * Passes the captured category to the selection callback each time the action is invoked.
 */
package com.zalledor.viplayer.presentation.ui.guide

import com.zalledor.viplayer.presentation.model.CategoryModel

private class CategorySelectAction(
    private val onSelect: (CategoryModel) -> Unit,
    private val category: CategoryModel,
) : () -> Unit {
    override fun invoke() {
        onSelect(category)
    }
}
