/*
 * Handles drag events that arrive through the motion-listener channel. It passes the shared press
 * snapshot, resize flag and target states to recordDrag, the same call DragListener makes, so both
 * channels feed the same targets.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.runtime.MutableState
import java.awt.Dimension
import java.awt.Point
import java.awt.event.MouseEvent
import java.awt.event.MouseMotionAdapter
import kotlin.jvm.internal.Ref

/**
 * Mouse-motion side of the drag wiring; see DragListener for press/origin handling.
 */
class DragMotionListener(
    private val press: Ref.ObjectRef<Point?>,
    private val resizing: Ref.BooleanRef,
    private val sizeOrigin: Ref.ObjectRef<Dimension?>,
    private val origin: Ref.ObjectRef<Point?>,
    private val dragSizeTarget: MutableState<Dimension?>,
    private val dragTarget: MutableState<Point?>,
) : MouseMotionAdapter() {
    override fun mouseDragged(e: MouseEvent) {
        recordDrag(press, resizing, sizeOrigin, origin, dragSizeTarget, dragTarget, e)
    }
}
