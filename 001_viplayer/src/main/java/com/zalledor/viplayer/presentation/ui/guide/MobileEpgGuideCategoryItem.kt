/*
 * Renders one category pill in the mobile guide's lazy category row. The lazy list passes an
 * index, the item reads that category, and a tap hands it to onSelectCategory. There is no focus
 * handling, and selection is read from the guide state's currentCategory rather than passed in
 * directly.
 */
package com.zalledor.viplayer.presentation.ui.guide

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.model.CategoryModel

/** Category pill in the mobile guide's category row. */
internal class MobileEpgGuideCategoryItem(
    private val items: List<CategoryModel>,
    private val state: GuideViewModel.GuideState,
    private val onSelectCategory: (CategoryModel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        // When no category is current the left side is null, so a pill counts as selected only if
        // its own id is also null.
        val isSelected = state.currentCategory?.id == category.id
        Surface(
            modifier = Modifier.clickable { onSelectCategory(category) },
            shape = RoundedCornerShape(50),
            color = if (isSelected) {
                // These are the same fill and content pairs as the TV category bar, so both
                // layouts mark the selected pill the same way.
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            },
            contentColor = if (isSelected) {
                MaterialTheme.colorScheme.onPrimary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
        ) {
            Text(
                text = category.title,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
