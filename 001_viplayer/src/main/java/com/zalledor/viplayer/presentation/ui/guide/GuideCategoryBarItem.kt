/*
 * Renders one category pill of a lazy row built for D-pad navigation. The lazy list calls the
 * object with an index, and that index picks the category, its focus requester and its selection
 * state. Selection is decided by comparing ids with current, so a null current leaves every pill
 * unselected. Focus changes are passed upward through onFocusChanged, and clicks hand the category
 * to onSelect.
 */
package com.zalledor.viplayer.presentation.ui.guide

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.util.extensions.dpadFocusable

/** TV category bar pill with D-pad focus handling. */
internal class GuideCategoryBarItem(
    private val items: List<CategoryModel>,
    private val current: CategoryModel?,
    private val focusRequesters: List<FocusRequester>,
    private val onFocusChanged: (FocusState) -> Unit,
    private val onSelect: (CategoryModel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        // The comparison uses ids only, so every item whose id equals current's id is highlighted,
        // whatever its other fields hold.
        val isSelected = current != null && category.id == current.id
        // focusRequesters is indexed in step with items, so it must be at least as long and in the
        // same order, or this lookup throws.
        val focusRequester = focusRequesters[index]

        Surface(
            modifier = Modifier
                .focusRequester(focusRequester)
                .onFocusChanged(onFocusChanged)
                .dpadFocusable(
                    onClick = { onSelect(category) },
                    borderWidth = 2.dp,
                    unfocusedBorderColor = Color.Transparent,
                    focusedBorderColor = MaterialTheme.colorScheme.onBackground,
                    scaleOnFocus = false,
                ),
            shape = RoundedCornerShape(50),
            color = if (isSelected) {
                // A selected pill uses the primary fill with onPrimary content, and all others use
                // the surfaceVariant pair, so the text contrast always follows the fill.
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
