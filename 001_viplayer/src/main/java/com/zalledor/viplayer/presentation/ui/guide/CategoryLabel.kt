/*
 * Draws a category title as one padded label in the theme's labelLarge text style.
 */
package com.zalledor.viplayer.presentation.ui.guide

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalledor.viplayer.presentation.model.CategoryModel

private class CategoryLabel(
    private val category: CategoryModel,
) {
    @Composable
    internal operator fun invoke() {
        // maxLines = 1 keeps long titles from wrapping onto a second line.
        Text(
            text = category.title,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            maxLines = 1,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
