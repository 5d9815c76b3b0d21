/*
 * Starts the desktop app and provides two Compose pieces for picture-in-picture: a focus watcher
 * and a compact seek bar. The watcher registers an AWT focus listener that opens PiP through the
 * global PipState when the window stays unfocused briefly, and closes it when focus returns. The
 * seek bar reads a VideoPlayer's duration and position flows, shows a local drag target while the
 * user drags, and calls seekTo only when the drag ends. Both time labels are formatted by
 * formatPipTime.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.WindowScope
import androidx.compose.ui.window.WindowState
import androidx.compose.ui.window.application
import com.zalledor.viplayer.core.player.PipState
import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.startDesktopKoin
import java.awt.Window
import java.awt.event.WindowEvent
import java.awt.event.WindowFocusListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun main() {
    System.setProperty("compose.interop.blending", "true")
    startDesktopKoin()
    // application blocks until the app exits, so the property and Koin setup must run before it.
    application { ActualMainApp() }
}

/** The application's windows: the main window and, while it is open, the picture-in-picture one. */
@Composable
fun ApplicationScope.ActualMainApp() = ComposableSingletons_MainKt.desktopApplication(this)

@Composable
fun WindowScope.aiFocusWatcher(
    window: Window,
    windowState: WindowState,
) {
    val scope = rememberCoroutineScope()
    // Keyed on window: if the window changes, the old listener and pending job are disposed before
    // a fresh listener is registered.
    DisposableEffect(window) {
        // Shared by both callbacks, so there is at most one delayed PiP attempt at a time.
        var pendingPipJob: Job? = null
        
        val listener =
            object : WindowFocusListener {
                override fun windowGainedFocus(e: WindowEvent?) {
                    pendingPipJob?.cancel()
                    pendingPipJob = null
                    // Focus returning cancels any pending attempt and also closes a PiP that is
                    // already open.
                    PipState.close()
                }

                override fun windowLostFocus(e: WindowEvent?) {
                    // No new attempt while PiP is already active or the window is minimized.
                    if (PipState.active || windowState.isMinimized) {
                        return
                    }
                    // Replacing the job means repeated focus losses restart the 250 ms wait
                    // instead of stacking attempts.
                    pendingPipJob?.cancel()
                    // Enter PiP shortly after focus is lost, unless focus comes back first.
                    pendingPipJob =
                        scope.launch {
                            delay(250L)
                            // Rechecked because focus, PiP or minimize state may have changed
                            // during the delay. Focus passed to one of the app's own windows
                            // (the video controls over the player) leaves the main window active.
                            if (!window.isActive &&
                                !PipState.active &&
                                !windowState.isMinimized
                            ) {
                                PipState
                                    .activateCurrent()
                            }
                        }
                }
            }
        window.addWindowFocusListener(listener)
        onDispose {
            // Cancelling here keeps PiP from opening after the watcher leaves composition.
            pendingPipJob?.cancel()
            window.removeWindowFocusListener(listener)
        }
    }
}


@Composable
fun PipSeekBar(
    player: VideoPlayer,
    onInteraction: () -> Unit,
    onSeekingChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val duration by player.durationMs.collectAsState()
    // Nothing is drawn for non-seekable media or a zero or unknown duration, which also keeps the
    // progress division below from dividing by zero.
    if (!player.isSeekable || duration <= 0L) {
        return
    }

    val position by player.positionMs.collectAsState()
    
    // While non-null this drag target overrides the live position, so playback updates don't pull
    // the thumb back mid-drag; it resets when player changes.
    var pendingSeekPosition by remember(player) { mutableStateOf<Long?>(null) }
    val displayedPosition = (pendingSeekPosition ?: position).coerceIn(0L, duration)
    // For example, 30000 of 120000 ms gives 0.25.
    val progress =
        (displayedPosition.toFloat() / duration.toFloat())
            .coerceIn(0f, 1f)

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            text = formatPipTime(displayedPosition),
            modifier = Modifier.widthIn(min = 40.dp),
            color = Color.White,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
        Slider(
            value = progress,
            onValueChange = { value ->
                onSeekingChange(true)
                pendingSeekPosition = (value * duration).toLong().coerceIn(0L, duration)
                onInteraction()
            },
            onValueChangeFinished = {
                val target = pendingSeekPosition
                pendingSeekPosition = null
                onSeekingChange(false)
                if (target != null) {
                    // The player seeks once at drag end, not on every value change.
                    player.seekTo(target)
                }
                onInteraction()
            },
            modifier = Modifier.weight(1f),
            colors =
                SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = Color.White,
                    inactiveTrackColor = Color.White.copy(alpha = 0.35f),
                ),
        )
        Text(
            text = formatPipTime(duration),
            modifier = Modifier.widthIn(min = 40.dp),
            color = Color.White,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Example: 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05"; 65000 ms shows as
 * "01:05"; negative input is clamped and shows "00:00".
 */
private fun formatPipTime(ms: Long): String {
    val safeMs = ms.coerceAtLeast(0L)
    val seconds = (safeMs / 1000) % 60
    val minutes = (safeMs / (1000 * 60)) % 60
    val hours = (safeMs / (1000 * 60 * 60))
    return if (hours > 0) {
        "$hours:${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
    } else {
        "${minutes.toString().padStart(2, '0')}:${seconds.toString().padStart(2, '0')}"
    }
}
