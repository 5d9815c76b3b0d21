/*
 * Disposal hook that detaches the live view model's player from PipState when the owning effect
 * leaves composition.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.DisposableEffectResult
import com.zalledor.viplayer.core.player.PipState

internal class PipDetachEffect(private val viewModel: LiveTvViewModel) : DisposableEffectResult {
    override fun dispose() {
        PipState.detach(viewModel.player)
    }
}
