/*
 * The contract between the player screens and a host that draws the player's controls outside the
 * screen's own composition (on desktop, DesktopPlayerChromeHost's HUD window over the native video
 * window). Screens reach the host through LocalPlayerChromeHost.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.runtime.Composable

/** Receives the player controls' state or a custom overlay and draws them over the video. */
interface PlayerChromeHost {
    /** Shows the generic controls for [state], replacing any custom overlay. */
    fun publish(state: PlayerChromeState)

    /** Sets the callback fired on pointer activity over the video or the controls; null removes it. */
    fun setHoverListener(listener: (() -> Unit)?)

    /** Sets the callback fired when the video surface is clicked; null removes it. */
    fun setClickListener(listener: (() -> Unit)?)

    /** Tells the host that a side drawer of [widthDp] is [open] over the video. */
    fun setDrawerOpen(open: Boolean, widthDp: Int)

    /** While [pinned] is true the overlay does not hide by itself. */
    fun setOverlayPinned(pinned: Boolean)

    /** Shows or hides the picture (and the controls with it). */
    fun setPictureVisible(visible: Boolean)

    /** Shows [content] as the overlay instead of the generic controls. */
    fun publishOverlay(content: @Composable () -> Unit)

    /** Removes the controls and any overlay and hides the picture. */
    fun clear()
}
