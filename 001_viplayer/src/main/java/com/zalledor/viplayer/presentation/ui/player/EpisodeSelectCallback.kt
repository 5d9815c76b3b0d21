/*
 * Binds one episode to a selection handler, yielding a callback that takes no arguments.
 */
package com.zalledor.viplayer.presentation.ui.player

import com.zalledor.viplayer.presentation.model.EpisodeModel

/** Pre-bound episode click callback. */
private class EpisodeSelectCallback(
    private val onEpisodeSelected: (EpisodeModel) -> Unit,
    private val episode: EpisodeModel
) : () -> Unit {
    override fun invoke() {
        // Every call forwards the same bound episode.
        onEpisodeSelected(episode)
    }
}
