/*
 * Disposal callback that cancels the job held in the shared state when its effect leaves
 * composition.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Job

class BufferingJobCancelEffect(
    private val bufferingJobState: MutableState<Job?>
) : DisposableEffectResult {
    override fun dispose() {
        // A null job means nothing is running, so nothing is cancelled.
        bufferingJobState.value?.cancel()
    }
}
