/*
 * Bridges a pointer input block to the awaiter. Each start opens one AwaitPointerEventScope and
 * hands it to a fresh awaiter over the same two states.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Feeds the drawer's pointer events to [DrawerPointerActivityAwaiter].
 */
internal class DrawerPointerHandler(
    private val drawerPointerInside: MutableState<Boolean>,
    private val drawerActivity: MutableState<Int>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        return awaitPointerEventScope {
            // The awaiter never returns, so this block stays suspended until the pointer input
            // coroutine is cancelled.
            return@awaitPointerEventScope with(
                DrawerPointerActivityAwaiter(drawerPointerInside, drawerActivity)
            ) { run() }
        }
    }
}
