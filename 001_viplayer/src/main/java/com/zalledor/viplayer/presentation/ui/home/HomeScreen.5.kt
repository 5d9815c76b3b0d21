/*
 * Renders a row of header buttons, one for each (label, click action, content description) triple,
 * each paired with the focus requester at the same index. When a button gains focus, its index
 * goes up through onFocusChanged, so the caller can keep it and pass it back as focusedIndex.
 * selectedType decides which button is marked enabled.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp

// Lays out the header buttons in a horizontally scrolling row and, on first composition,
// moves focus to the requested button (or the first one if the index is out of range).
@Composable
private fun HeaderTV(
    headerItems: List<Triple<String, () -> Unit, String>>,
    focusRequesters: List<FocusRequester>,
    focusedIndex: Int,
    onFocusChanged: (Int) -> Unit,
    isCastEnabled: Boolean,
    castDeviceName: String,
    onCastClick: () -> Unit,
    selectedType: Int? = null
) {
    // Keyed on Unit, this runs once per entry into composition, so later changes to focusedIndex
    // do not move focus again. With an empty requester list nothing is requested.
    LaunchedEffect(Unit) {
        (focusRequesters.getOrNull(focusedIndex) ?: focusRequesters.firstOrNull())?.requestFocus()
    }

    // Both padding calls come after horizontalScroll, so the padding scrolls with the buttons.
    // Vertical padding adds up to 24dp (16 + 8).
    androidx.compose.foundation.layout.Row(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .horizontalScroll(androidx.compose.foundation.rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .padding(vertical = 8.dp),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        // Render main header buttons
        headerItems.forEachIndexed { index, (text, onClick, desc) ->
            // Each selected type marks exactly one button: types null/0/1 the first, 2 the second, 3 the third
            val enabled = when {
                (selectedType == null || selectedType == 0 || selectedType == 1) && index == 0 -> true
                // For example, selectedType 2 gives true only at index 1.
                selectedType == 2 && index == 1 -> true
                // Values such as 4 or -1 match no branch, so every button gets false.
                selectedType == 3 && index == 2 -> true
                else -> false
            }

            // focusRequesters must be at least as long as headerItems, or the indexed lookup
            // throws. Only focus gains are reported; losses are dropped.
            HeaderButtonTV(
                text = text,
                onClick = onClick,
                useRedBackground = false,
                onFocusChanged = { hasFocus ->
                    if (hasFocus) onFocusChanged(index)
                },
                focusRequester = focusRequesters[index],
                contentDescription = desc,
                isLeftEdge = (index == 0),
                enabled = enabled
            )
        }

    }
}
