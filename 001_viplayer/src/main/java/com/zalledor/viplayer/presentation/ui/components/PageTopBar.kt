/*
 * Lays out a fixed 64dp bar in a Box, with an optional back button at the start, an optional
 * centered single-line title and a trailing Row of caller-supplied actions at the end. On
 * television devices a launched effect sets the first focus. It either gives focus to the back
 * button, or waits two frames and moves focus onward if the back button is holding it. The back
 * button's focus callback keeps a remembered flag, and the effect reads that flag after its frame
 * waits.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.content_desc_back
import org.jetbrains.compose.resources.stringResource

/** Top bar with an optional back button, a centered title and trailing actions. */
@Composable
fun PageTopBar(
    title: String? = null,
    onBack: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    horizontalPadding: Int = 8,
    onBackFocused: (() -> Unit)? = null,
    stepPastBackOnEntry: Boolean = true,
    titleStyle: TextStyle? = null,
    titleHorizontalPadding: androidx.compose.ui.unit.Dp = 56.dp,
    actionsSpacing: androidx.compose.ui.unit.Dp = 0.dp,
    actions: @Composable RowScope.() -> Unit = {}
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(horizontal = horizontalPadding.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Used as an effect key; on other devices the effect returns at once and focus is left
        // alone.
        val isTv = isTelevisionDevice()
        val focusManager = LocalFocusManager.current
        // Remembered so the same requester survives recomposition; it is attached to the back
        // button only when onBack is non-null.
        val backFocusRequester = remember { FocusRequester() }
        var backFocused by remember { mutableStateOf(false) }

        // Keyed on isTv and stepPastBackOnEntry, so it reruns only when one of these changes, not
        // on every recomposition.
        LaunchedEffect(isTv, stepPastBackOnEntry) {
            if (!isTv) return@LaunchedEffect
            // Wait one frame before touching focus.
            withFrameNanos { /* wait one frame */ }
            // When stepping past is turned off, the back button, if shown, is asked for focus after
            // a single frame.
            if (!stepPastBackOnEntry) {
                if (onBack != null) backFocusRequester.requestFocus()
                return@LaunchedEffect
            }
            // Wait another frame, then step past the back button if it holds focus.
            withFrameNanos { /* wait one more frame */ }
            // The flag holds the result of the latest focus callback; if focus landed on anything
            // other than the back button, nothing moves. Next follows the traversal order, so
            // focus can land on one of the actions.
            if (backFocused) {
                focusManager.moveFocus(FocusDirection.Next)
            }
        }

        if (onBack != null) {
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .focusRequester(backFocusRequester)
                    .onFocusChanged {
                        // Written on every change, losses included, so the flag turns false as
                        // soon as focus leaves the button.
                        backFocused = it.isFocused
                        if (it.isFocused) onBackFocused?.invoke()
                    }
            ) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    stringResource(Res.string.content_desc_back),
                    modifier = Modifier.size(26.dp)
                )
            }
        }
        if (title != null) {
            // With the default 56dp inset on each side, the title stays centered and clear of the
            // back button and actions; longer text is cut to one line with an ellipsis.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .padding(horizontal = titleHorizontalPadding),
                color = MaterialTheme.colorScheme.onBackground,
                style = titleStyle ?: MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The Row is drawn last, so it sits above the title where they overlap; actions are spaced
        // by actionsSpacing, which defaults to none.
        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(actionsSpacing),
            verticalAlignment = Alignment.CenterVertically,
            content = actions
        )
    }
}
