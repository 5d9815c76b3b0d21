/*
 * Reacts to key-down events from a key listener. Down and Up move focus through the focus manager.
 * On TV, Back moves focus out of search to the first pin when the shared search flag is set. The
 * handler returns true only for keys it acted on.
 */
package com.zalledor.viplayer.presentation.ui.launcherpins

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class LauncherPinsKeyHandler(
    private val focusManager: FocusManager,
    private val isTv: Boolean,
    private val firstPinFocusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
    private val isSearchFocusedState: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    /**
     * Key-up and other event types always return false, so each press acts once, on key-down.
     */
    override fun invoke(event: KeyEvent): Boolean =
        if (event.type == KeyEventType.KeyDown) {
            when (event.key) {
                // Down and Up are always reported handled, even if moveFocus finds no target.
                Key.DirectionDown -> {
                    focusManager.moveFocus(FocusDirection.Down)
                    true
                }
                Key.DirectionUp -> {
                    focusManager.moveFocus(FocusDirection.Up)
                    true
                }
                // Back is taken only on TV while the search flag is true; otherwise false lets it
                // pass on.
                Key.Back -> if (isTv && isSearchFocusedState.value
                ) {
                    // The keyboard is hidden only after focus actually reached the first pin; if
                    // the request fails, Back goes unhandled.
                    if (firstPinFocusRequester.requestFocus()) {
                        keyboardController?.hide()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
                else -> false
            }
        } else {
            false
        }
}
