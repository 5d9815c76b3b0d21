package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.ui.theme.TertiaryLight
import com.zalledor.viplayer.presentation.ui.util.bottomBorder
import com.zalledor.viplayer.util.extensions.dpadFocusable

/**
 * Focusable header button whose scale and text colour animate with selection and focus.
 */
@Composable
private fun HeaderButtonTV(
    label: String,
    onAction: () -> Unit,
    isFocused: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    focusRequester: FocusRequester,
    contentDescription: String,
    isDefault: Boolean,
    isSelected: Boolean = false
) {
    // Remembered so the same source survives recomposition; passing it to the TextButton below
    // lets collectIsFocusedAsState track that button's own focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isInteractionFocused by interactionSource.collectIsFocusedAsState()
    // Runs again each time the collected focus flips and reports it to the caller; the
    // onFocusChanged modifier below reports focus too, so the callback can receive the same value
    // more than once.
    LaunchedEffect(isInteractionFocused) { onFocusChanged(isInteractionFocused) }
    // Focus outranks selection here: a focused button scales to 1.1 whether or not it is selected,
    // a selected unfocused one to 1.03, and any other to 1.
    val buttonScale by animateFloatAsState(
        targetValue = when {
            // Either the caller's isFocused flag or the interaction source's own focus state is
            // enough to count as focused.
            isFocused || isInteractionFocused -> 1.1f
            isSelected -> 1.03f
            else -> 1f
        },
        animationSpec = tween(durationMillis = 300),
        label = "HeaderButtonScale"
    )

    // Precedence is the reverse of the scale: selection wins, so a button that is both selected
    // and focused gets 0.95 alpha rather than full white.
    val textColor by animateColorAsState(
        targetValue = when {
            isSelected -> Color.White.copy(alpha = 0.95f)
            isFocused || isInteractionFocused -> Color.White
            else -> Color.White.copy(alpha = 0.7f)
        },
        animationSpec = tween(durationMillis = 300),
        label = "HeaderButtonTextColor"
    )

    // Scaling through graphicsLayer changes only how the button is drawn, not its measured size,
    // so growing to 1.1 does not move neighbouring header buttons.
    Box(
        modifier = Modifier.graphicsLayer {
            scaleX = buttonScale
            scaleY = buttonScale
        }
    ) {
        // The click action is wired both to TextButton and to dpadFocusable, and the focus
        // requester lets callers move focus to this button explicitly.
        TextButton(
            onClick = onAction,
            modifier = Modifier
                .dpadFocusable(
                    onClick = onAction,
                    isDefault = isDefault
                )
                .focusRequester(focusRequester)
                .onFocusChanged { onFocusChanged(it.isFocused) }
                .clip(RoundedCornerShape(10.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .let { if (isSelected) it.bottomBorder(1.dp, TertiaryLight) else it }
                .semantics {
                    // Screen readers get this caller-supplied description for the button.
                    this.contentDescription = contentDescription
                },
            interactionSource = interactionSource
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleMedium,
                    color = textColor,
                    fontWeight = if (isSelected || isFocused || isInteractionFocused) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    },
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
