/*
 * Wraps a fixed progress value as a lambda that returns it on every call.
 */
package com.zalledor.viplayer.presentation.ui.player

private class ProgressProvider(
    private val progress: Float,
) : () -> Float {
    override fun invoke(): Float = progress
}
