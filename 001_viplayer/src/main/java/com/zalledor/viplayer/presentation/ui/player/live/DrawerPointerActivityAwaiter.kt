/*
 * Runs inside an AwaitPointerEventScope supplied by DrawerPointerHandler and writes two Compose
 * states that other code reads. It ends only when its pointer input coroutine is cancelled.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType

/**
 * Tracks whether the pointer is inside the drawer and counts pointer activity
 * on enter and move events.
 */
internal class DrawerPointerActivityAwaiter(
    private val drawerPointerInside: MutableState<Boolean>,
    private val drawerActivity: MutableState<Int>,
) {
    suspend fun AwaitPointerEventScope.run() {
        while (true) {
            // The default Main pass lets children handle the event first, and nothing is consumed.
            val event = awaitPointerEvent()
            // Every move adds one, so an enter followed by three moves raises the counter by four.
            if (event.type == PointerEventType.Enter || event.type == PointerEventType.Move) {
                drawerPointerInside.value = true
                drawerActivity.value++
            } else if (event.type == PointerEventType.Exit) {
                drawerPointerInside.value = false
            }
        }
    }
}
