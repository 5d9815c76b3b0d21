/*
 * Records where a window drag starts when the mouse is pressed, and forwards drag events to
 * recordDrag. The Ref boxes and states are shared with DragMotionListener, so either listener's
 * drag reads the same press snapshot. A press must come before drags, or those boxes stay
 * unfilled.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.awt.ComposeWindow
import java.awt.Dimension
import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import kotlin.jvm.internal.Ref

/**
 * Reposition/resize the borderless window by dragging. A press within the bottom-right
 * corner starts a resize; a press elsewhere starts a move. The window's location, size and
 * the screen position of the press are recorded so drag events can compute the new bounds.
 */
class DragListener(
    private val origin: Ref.ObjectRef<Point?>,
    private val window: ComposeWindow,
    private val press: Ref.ObjectRef<Point?>,
    private val sizeOrigin: Ref.ObjectRef<Dimension?>,
    private val resizing: Ref.BooleanRef,
    private val dragSizeTarget: MutableState<Dimension?>,
    private val dragTarget: MutableState<Point?>,
) : MouseAdapter() {
    override fun mousePressed(e: MouseEvent) {
        origin.element = window.location
        press.element = e.locationOnScreen
        sizeOrigin.element = window.size
        // For an 800x600 window, a press at (780, 590) is within 26 px of both the right and
        // bottom edges and starts a resize; a press at (780, 300) starts a move.
        val margin = 26
        resizing.element =
            e.x >= window.width - margin && e.y >= window.height - margin
    }

    override fun mouseDragged(e: MouseEvent) {
        recordDrag(press, resizing, sizeOrigin, origin, dragSizeTarget, dragTarget, e)
    }
}
