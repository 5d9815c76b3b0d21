/*
 * A stateless predicate that returns true only for key-down events of D-pad Left or Right, so
 * key-up events and all other keys yield false.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Matches key-down events of the D-pad Left and Right keys.
 */
internal object TvSeekKeyFilter : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean =
        keyEvent.type == KeyEventType.KeyDown &&
            (keyEvent.key == Key.DirectionLeft || keyEvent.key == Key.DirectionRight)
}
