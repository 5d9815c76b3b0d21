/*
 * Holds a fixed Float and returns it each time it is invoked.
 */
package com.zalledor.viplayer.presentation.ui.player

/** Wraps a Float value as a lambda. */
private class ProgressValue(private val progress: Float) : () -> Float {
    override fun invoke(): Float = progress
}
