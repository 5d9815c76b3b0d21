/*
 * Shows a VLC-backed player in Compose by placing an AWT video component over a black placeholder
 * box, using the chrome host from the composition local. Once the box is positioned, its window
 * bounds go to the host as the video area, and a flag triggers attaching the component and
 * reattaching the VLC surface. Pointer events on the component are forwarded to a desktop host as
 * activity. Disposal removes the listeners and detaches the video.
 */
package com.zalledor.viplayer.core.player.vlc

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

import com.zalledor.viplayer.core.player.DesktopPlayerChromeHost
import com.zalledor.viplayer.core.player.LocalDesktopPlayerChromeHost
import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerRenderer

import java.awt.Rectangle
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseMotionAdapter

class VlcVideoPlayerRenderer : VideoPlayerRenderer {
    @Composable
    override fun Render(player: VideoPlayer, modifier: Modifier) {
        val vlcPlayer = player as? VlcVideoPlayer
        val chromeHost = LocalDesktopPlayerChromeHost.current
        // Any other player type, or no host in scope, gets only a black box and nothing is
        // attached.
        if (vlcPlayer == null || chromeHost == null) {
            Box(modifier.background(Color.Black))
            return
        }

        // Keyed on the player, so a new player gets its own component; the unkeyed flag below
        // keeps its value across player changes.
        val videoComponent = remember(vlcPlayer) { vlcPlayer.videoComponent() }
        val componentAdded = remember { mutableStateOf(false) }

        // The video surface is only attached once the placeholder box has been laid out.
        LaunchedEffect(componentAdded.value, vlcPlayer, chromeHost) {
            if (componentAdded.value) {
                chromeHost.attachVideo(videoComponent)
                // Runs after attachVideo, so the surface is reattached once the component is in
                // the host; the effect reruns whenever the player or host changes while the flag
                // is true.
                vlcPlayer.reattachVideoSurface()
            }
        }

        DisposableEffect(vlcPlayer, chromeHost, videoComponent) {
            // Listeners are added even for a non-desktop host; their calls then do nothing through
            // the null-safe access.
            val desktopHost = chromeHost as? DesktopPlayerChromeHost
            val mouseMotionListener = object : MouseMotionAdapter() {
                override fun mouseMoved(e: MouseEvent) {
                    desktopHost?.onVideoPointerActivity()
                }

                override fun mouseDragged(e: MouseEvent) {
                    desktopHost?.onVideoPointerActivity()
                }
            }
            val mouseListener = object : MouseAdapter() {
                override fun mousePressed(e: MouseEvent) {
                    desktopHost?.onVideoPointerActivity()
                }

                override fun mouseReleased(e: MouseEvent) {
                    desktopHost?.onVideoPointerActivity()
                }
            }
            videoComponent.addMouseMotionListener(mouseMotionListener)
            videoComponent.addMouseListener(mouseListener)

            onDispose {
                videoComponent.removeMouseMotionListener(mouseMotionListener)
                videoComponent.removeMouseListener(mouseListener)
                // Runs when any key changes or the composable leaves, before a replacement effect
                // adds its listeners.
                chromeHost.detachVideo()
            }
        }

        val onPositioned = remember(chromeHost) {
            { coordinates: LayoutCoordinates ->
                val bounds = coordinates.boundsInWindow()
                // The first layout flips the flag and starts the attach effect; later layouts
                // write the same value, which does not rerun it.
                componentAdded.value = true
                chromeHost.setVideoArea(
                    Rectangle(
                        bounds.left.toInt(),
                        bounds.top.toInt(),
                        (bounds.right - bounds.left).toInt().coerceAtLeast(1),
                        (bounds.bottom - bounds.top).toInt().coerceAtLeast(1),
                    ),
                )
            }
        }

        Box(modifier.background(Color.Black).onGloballyPositioned(onPositioned))
    }
}
