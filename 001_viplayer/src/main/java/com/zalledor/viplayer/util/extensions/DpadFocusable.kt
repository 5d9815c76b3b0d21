/*
 * Makes any element reachable and pressable with a remote or keyboard: it takes focus, shows a
 * border (and optionally grows a little) while focused, runs the click on Enter or the D-pad
 * centre key, and can take focus by itself when it is the screen's default element.
 */
package com.zalledor.viplayer.util.extensions

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * D-pad focus and click for the element. [isDefault] requests focus once when the element first
 * appears; the border is [borderWidth] wide in [focusedBorderColor] while focused (an unspecified
 * colour draws white) and [unfocusedBorderColor] otherwise; [scaleOnFocus] grows it by 5 %.
 */
fun Modifier.dpadFocusable(
    onClick: () -> Unit,
    isDefault: Boolean = false,
    borderWidth: Dp = 2.dp,
    focusedBorderColor: Color = Color.Unspecified,
    unfocusedBorderColor: Color = Color.Transparent,
    scaleOnFocus: Boolean = true,
): Modifier = composed {
    var focused by remember { mutableStateOf(false) }
    val requester = remember { FocusRequester() }
    if (isDefault) {
        LaunchedEffect(Unit) { runCatching { requester.requestFocus() } }
    }
    val scale = if (focused && scaleOnFocus) 1.05f else 1f
    this
        .graphicsLayer { scaleX = scale; scaleY = scale }
        .border(
            width = borderWidth,
            color = if (focused) focusedBorderColor.takeOrElse { Color.White } else unfocusedBorderColor,
        )
        .focusRequester(requester)
        .onFocusChanged { focused = it.isFocused }
        .onKeyEvent { event ->
            val press = event.type == KeyEventType.KeyUp &&
                (event.key == Key.Enter || event.key == Key.DirectionCenter || event.key == Key.NumPadEnter)
            if (press) onClick()
            press
        }
        .focusable()
        .clickable(onClick = onClick)
}
