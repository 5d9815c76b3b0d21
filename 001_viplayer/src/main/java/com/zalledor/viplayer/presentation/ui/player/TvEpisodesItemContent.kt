/*
 * Draws one season row in a lazy list driven by a TV remote. It looks up the season at the given
 * index and styles the row from its own focus state and the fixed selectedSeason. When the row is
 * chosen, it writes the season number into pickedSeason, which the caller owns, so picking only
 * records a choice for the caller to act on. The remembered focus flag drives the row's colour,
 * its border and the inner content it is handed.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.model.SeasonModel

class TvEpisodesItemContent(
    private val items: List<SeasonModel>,
    private val selectedSeason: Int?,
    private val pickedSeason: MutableState<Int?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val model = items[index]
        // A null selectedSeason leaves every row unselected.
        val isSelected = selectedSeason != null && model.seasonNumber == selectedSeason
        // Keyed by season number, so when this index shows a different season the focus flag
        // starts again as false.
        val isFocused = remember(model.seasonNumber) { mutableStateOf(false) }
        val shape = RoundedCornerShape(10.dp)
        // Focus outranks selection: a focused row gets the 0.42 alpha tint whether selected or
        // not, an unfocused selected row gets 0.25, and any other row gets faint white.
        val targetColor = if (isFocused.value) {
            MaterialTheme.colorScheme.primary.copy(alpha = 0.42f)
        } else {
            if (isSelected) {
                MaterialTheme.colorScheme.primary.copy(alpha = 0.25f)
            } else {
                Color.White.copy(alpha = 0.07f)
            }
        }
        val border = if (isFocused.value) {
            BorderStroke(3.dp, MaterialTheme.colorScheme.primary)
        } else {
            if (isSelected) {
                BorderStroke(
                    width = 2.dp,
                    color = MaterialTheme.colorScheme.primary.copy(alpha = 0.65f)
                )
            } else {
                null
            }
        }
        // Remembered against the state object, so the modifier keeps the same lambda across
        // recompositions.
        val onFocusChange: (FocusState) -> Unit = remember(isFocused) {
            { state: FocusState -> isFocused.value = state.isFocused }
        }
        // Only a key-down of Enter or the D-pad centre picks the season and consumes the event;
        // key-ups and other keys return false, so directional keys still reach focus handling.
        val onKey: (KeyEvent) -> Boolean = remember(model) {
            { event: KeyEvent ->
                if (event.type != KeyEventType.KeyDown) {
                    false
                } else {
                    when (event.key) {
                        Key.Enter, Key.DirectionCenter -> {
                            pickedSeason.value = model.seasonNumber
                            true
                        }
                        else -> false
                    }
                }
            }
        }
        val onClick: () -> Unit = remember(model) {
            { pickedSeason.value = model.seasonNumber }
        }
        // onPreviewKeyEvent sits before clickable and consumes Enter and centre key-downs, so
        // onKey handles remote presses while clickable handles pointer clicks.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged(onFocusChange)
                .onPreviewKeyEvent(onKey)
                .clickable(onClick = onClick)
                .focusable(),
            shape = shape,
            color = targetColor,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = border,
            content = SeasonLabelContent(model, isFocused)
        )
    }
}
