/*
 * Lays out the mobile header as one row: a tab for each header item, followed by a fixed-size cast
 * button, with each tab's icon and highlight chosen from its position in the list.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.ui.components.CastActionButton

// Mobile header row: one tab per header item, then the cast action button.
@Composable
private fun HeaderMobile(
    headerItems: List<Triple<String, () -> Unit, String>>,
    isCastEnabled: Boolean,
    castDeviceName: String,
    onCastClick: () -> Unit,
    selectedType: Int? = null
) {
    // Each tab has weight 1f, so the tabs split the width left after the 48dp cast button equally.
    Row(
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The list index picks both the icon and the selection, so reordering headerItems changes
        // both together.
        headerItems.forEachIndexed { index, (label, action, contentDescription) ->
            HeaderTabMobile(
                label = label,
                icon = { tint -> MobileHeaderIcon(index, tint) },
                onAction = action,
                contentDescription = contentDescription,
                // Types 2, 3 and 1 select tabs 1, 2 and 3; no type selects the first tab.
                isSelected = when {
                    // A selectedType with no matching branch, such as 0, leaves every tab
                    // unselected.
                    selectedType == null -> index == 0
                    selectedType == 2 -> index == 1
                    selectedType == 3 -> index == 2
                    // With only three header items, index 3 never occurs, so type 1 selects no
                    // tab.
                    selectedType == 1 -> index == 3
                    else -> false
                },
                modifier = Modifier.weight(1f)
            )
        }
        // The cast button is never drawn as selected.
        CastActionButton(
            isSelected = false,
            isEnabled = isCastEnabled,
            castDeviceName = castDeviceName,
            onClick = onCastClick,
            modifier = Modifier.size(48.dp)
        )
    }
}
