/*
 * Turns confirm keys into the selection of one fixed episode, as a key event callback that returns
 * whether the event was handled.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import com.zalledor.viplayer.presentation.model.EpisodeModel

internal class EpisodeKeyHandler(
    private val onEpisodeSelected: (EpisodeModel) -> Unit,
    private val episode: EpisodeModel,
) : (KeyEvent) -> Boolean {
    // Selects the episode on a key-down of any confirm key; the event is consumed only then.
    override fun invoke(event: KeyEvent): Boolean =
        if (event.type == KeyEventType.KeyDown &&
            (
                event.key == Key.Enter ||
                    event.key == Key.NumPadEnter ||
                    event.key == Key.DirectionCenter
            )
        ) {
            onEpisodeSelected(episode)
            // Returning true marks the event consumed, so it is not passed on to other handlers.
            true
        } else {
            // The key-up of a confirm key also lands here, so one press selects only once.
            false
        }
}
