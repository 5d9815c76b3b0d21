/*
 * Binds one episode to a selection callback as a no-argument click action.
 */
package com.zalledor.viplayer.presentation.ui.player

import com.zalledor.viplayer.presentation.model.EpisodeModel

private class EpisodeClickHandler(
    private val onEpisodeSelected: (EpisodeModel) -> Unit,
    private val episode: EpisodeModel,
) : () -> Unit {
    override fun invoke() {
        onEpisodeSelected(episode)
    }
}
