/*
 * Maps D-pad presses on a media row to navigation callbacks and returns true when it has handled
 * the key.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class MediaItemKeyHandler(
    private val landingIndex: Int,
    private val onUpFromFirstRow: () -> Unit,
    private val onMoveItem: (Int) -> Unit,
    private val onRightToAction: () -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up events are passed through, so each press fires a callback only once.
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.DirectionUp -> {
                // At index 0, Up leaves the list instead of moving to -1.
                if (landingIndex == 0) onUpFromFirstRow() else onMoveItem(-1)
                true
            }

            // let { true } runs the callback and then reports the key as handled.
            Key.DirectionDown -> onMoveItem(1).let { true }
            Key.DirectionRight -> onRightToAction().let { true }
            else -> false
        }
    }
}
