/*
 * Clears a set switching flag after a 120 ms pause. A flag that is already false returns at once.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal class SwitchingChannelClearer(
    private val switchingChannel: MutableState<Boolean>,
) {
    suspend fun run() {
        if (switchingChannel.value) {
            delay(120L)
            switchingChannel.value = false
        }
    }
}
