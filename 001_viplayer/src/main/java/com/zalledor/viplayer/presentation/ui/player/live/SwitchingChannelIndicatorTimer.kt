/*
 * Runs one timed pulse of the shared switching flag in the caller's coroutine. If it is cancelled
 * during the delay, the flag stays true.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.zalledor.viplayer.presentation.model.LivePlayerState

import kotlinx.coroutines.delay

/**
 * Marks the channel as switching for 2.5 seconds while a channel is playing.
 */
internal class SwitchingChannelIndicatorTimer(
    private val state: State<LivePlayerState>,
    private val switchingChannel: MutableState<Boolean>,
) {
    suspend fun run() {
        // With no playing channel, nothing is written.
        if (state.value.playingChannel != null) {
            switchingChannel.value = true
            delay(2500L)
            switchingChannel.value = false
        }
    }
}
