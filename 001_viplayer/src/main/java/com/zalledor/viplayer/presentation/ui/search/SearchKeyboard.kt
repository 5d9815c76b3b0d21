/*
 * Renders an on-screen search keyboard as a ten-column grid of focusable keys and passes each
 * pressed key's raw value to the caller. SearchKeyboard lays out the fixed keyboardKeys list, with
 * each key's span setting its width, and KeyboardKey draws one key whose focus state drives its
 * background and text color. Special keys send the tokens "SPACE", "BACK" and "CLEAR" rather than
 * their localized labels, so the caller must recognise those tokens.
 */
package com.zalledor.viplayer.presentation.ui.search

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.search_key_back
import com.zalledor.viplayer.shared.resources.search_key_clear
import com.zalledor.viplayer.shared.resources.search_key_space
import com.zalledor.viplayer.util.extensions.dpadFocusable
import org.jetbrains.compose.resources.stringResource

@Composable
fun SearchKeyboard(
    onKeyPress: (String) -> Unit,
    modifier: Modifier = Modifier,
    isDefaultFocusEnabled: Boolean = false
) {
    // With ten columns, the 39 keys fill rows A–J, K–T and U–Z plus 0–3, then 4–9 with SPACE and
    // BACK (6+2+2=10 cells), so CLEAR, which no longer fits, starts a fifth row by itself.
    LazyVerticalGrid(
        columns = GridCells.Fixed(10),
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Every key receives the same isDefaultFocusEnabled value as isDefault, and
        // onKeyPress gets key.value such as "A", "7" or "BACK", never the translated label shown
        // on screen.
        items(
            items = keyboardKeys,
            span = { GridItemSpan(it.span) }
        ) { key ->
            KeyboardKey(
                key = key,
                onClick = { onKeyPress(key.value) },
                isDefault = isDefaultFocusEnabled
            )
        }
    }
}

@Composable
private fun KeyboardKey(
    key: SearchKey,
    onClick: () -> Unit,
    isDefault: Boolean
) {
    // Set only by onFocusChanged below; this flag alone picks both the background target and the
    // text color.
    var isFocused by remember { mutableStateOf(false) }

    // Fades between the two targets instead of switching at once: primary at 22% alpha while
    // focused, surfaceContainerHigh otherwise.
    val containerColor by animateColorAsState(
        targetValue = if (isFocused) {
            MaterialTheme.colorScheme.primary.copy(alpha = 0.22f)
        } else {
            MaterialTheme.colorScheme.surfaceContainerHigh
        },
        label = "SearchKeyboardKeyColor"
    )

    Surface(
        modifier = Modifier
            .height(40.dp)
            .onFocusChanged { isFocused = it.isFocused }
            .dpadFocusable(
                onClick = onClick,
                borderWidth = 2.dp,
                focusedBorderColor = MaterialTheme.colorScheme.outlineVariant,
                isDefault = isDefault
            ),
        color = containerColor
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Special keys show a localized label, the rest their own character
            val label = when (key.value) {
                "BACK" -> stringResource(Res.string.search_key_back)
                "CLEAR" -> stringResource(Res.string.search_key_clear)
                "SPACE" -> stringResource(Res.string.search_key_space)
                else -> key.value
            }
            // Unfocused text is always white whatever the theme; focused text switches to
            // onSurface over the tinted background.
            Text(
                text = label,
                color = if (isFocused) MaterialTheme.colorScheme.onSurface else Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * Built once in display order: letters and digits are created with one argument and so take
 * SearchKey's default span, then three special keys each span two columns.
 */
private val keyboardKeys = buildList {
    ('A'..'Z').forEach { add(SearchKey(it.toString())) }
    ('0'..'9').forEach { add(SearchKey(it.toString())) }
    add(SearchKey("SPACE", 2))
    add(SearchKey("BACK", 2))
    add(SearchKey("CLEAR", 2))
}
