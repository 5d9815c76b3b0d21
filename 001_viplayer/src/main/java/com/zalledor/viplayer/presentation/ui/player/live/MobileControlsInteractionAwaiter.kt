/*
 * Watches raw pointer input and turns mouse movement into control-visibility updates, writing
 * three shared Compose states and sometimes calling the view model. The caller supplies the
 * AwaitPointerEventScope, and run loops until its coroutine is cancelled.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType

import com.zalledor.viplayer.presentation.model.LivePlayerState

internal class MobileControlsInteractionAwaiter(
    private val isTv: Boolean,
    private val viewModel: LiveTvViewModel,
    private val controlsInteractionToken: MutableState<Int>,
    private val quickActionsVisible: MutableState<Boolean>,
    private val state: State<LivePlayerState>,
) {
    /**
     * Mouse movement on the stage bumps the interaction token, shows the quick
     * actions and opens the channel list when no panel is open.
     */
    suspend fun AwaitPointerEventScope.run() {
        while (true) {
            // The Initial pass sees the event before child nodes, so moves over buttons still
            // count, and the event is not consumed.
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // Only the first change is checked; touch and stylus moves are ignored.
            if (event.type == PointerEventType.Move &&
                event.changes.firstOrNull()?.type == PointerType.Mouse
            ) {
                controlsInteractionToken.value++
                if (isTv) {
                    viewModel.onInfoRequested()
                }
                if (!quickActionsVisible.value) {
                    quickActionsVisible.value = true
                }
                // toggleChannelList runs only when both panel flags are false.
                if (!state.value.isChannelListVisible && !state.value.isSettingsVisible) {
                    viewModel.toggleChannelList()
                }
            }
        }
    }
}
