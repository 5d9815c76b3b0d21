/*
 * Builds the desktop application's windows: a 1280x800 main window that hosts DesktopShell and,
 * while PipState.active is true, a second picture-in-picture window that plays PipState.player.
 * The main window's minimized flag drives PipState, and the main AWT window is kept in a
 * remembered holder so that closing picture-in-picture can restore and focus it. Because the
 * picture-in-picture window has no title bar, AWT mouse listeners turn presses and drags into
 * pending positions and sizes, and a per-frame loop applies them to the window and copies them
 * into its Compose window state. An overlay of controls appears on any pointer event and hides
 * itself after a period of inactivity.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.rememberWindowState
import com.zalledor.viplayer.DesktopShell
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.core.player.DesktopPlayerChromeHost
import com.zalledor.viplayer.core.player.PipState
import com.zalledor.viplayer.core.player.VideoPlayerFactory
import com.zalledor.viplayer.core.player.VideoPlayerSurface
import java.awt.Frame
import kotlinx.coroutines.delay
import org.koin.compose.koinInject

/**
 * Holds two composable lambdas: the whole application content, and a standalone close icon.
 */
object ComposableSingletonsMainKt {
    /**
     * Application content. The main window is always composed, while the picture-in-picture window
     * exists only while PipState.active is true, so it is created and disposed as that flag
     * changes.
     */
    internal val lambda483960636: @Composable ApplicationScope.() -> Unit = {
        val mainWindow = remember { mutableStateOf<ComposeWindow?>(null) }
        val windowState = rememberWindowState(size = DpSize(1280.dp, 800.dp))
        val iconPainter = painterResource("viplayer.png")
        Window(
            onCloseRequest = this::exitApplication,
            state = windowState,
            title = "ViPlayer",
            icon = iconPainter,
            onPreviewKeyEvent = { false },
            content = {
                // Hand the injected player factory to PipState.
                val playerFactory = koinInject<VideoPlayerFactory>()
                LaunchedEffect(playerFactory) { PipState.factory = playerFactory }

                val composeWindow = window

                // Remember the main window so closing picture-in-picture can bring it back.
                LaunchedEffect(composeWindow) { mainWindow.value = composeWindow }
                LaunchedEffect(Unit) { WindowsDarkTitleBar.apply(composeWindow) }

                // Minimizing the main window opens picture-in-picture; restoring it closes it.
                LaunchedEffect(windowState.isMinimized) {
                    // The effect also runs once at startup, when isMinimized is false, so
                    // PipState.close() is called on launch before anything is minimized.
                    if (windowState.isMinimized) PipState.activateCurrent() else PipState.close()
                }

                aiFocusWatcher(this, composeWindow, windowState)

                val chromeHost = remember(composeWindow) {
                    // The chrome host is created only when the JVM system property equals "vlc";
                    // in every other case, including when the property is unset, DesktopShell
                    // receives null.
                    if (System.getProperty("viplayer.engine") == "vlc") {
                        DesktopPlayerChromeHost(composeWindow)
                    } else {
                        null
                    }
                }
                val fullscreenController = remember(composeWindow) {
                    // Keyed on the window, so one controller is kept for the life of that AWT
                    // window.
                    DesktopFullscreenController(composeWindow)
                }
                DesktopShell(
                    fullscreenController = fullscreenController,
                    playerChromeHost = chromeHost,
                )
            },
        )

        // Undecorated, always-on-top picture-in-picture window. Closing it (or its close
        // button) closes PipState and brings the main window back.
        if (PipState.active) {
            // This state is remembered inside the PipState.active branch, so it is dropped when
            // picture-in-picture closes; the next activation starts again at the bottom-right
            // corner at 480x270.
            val popupWindowState = rememberWindowState(
                position = WindowPosition(Alignment.BottomEnd),
                size = DpSize(480.dp, 270.dp),
            )
            // Remembered so that both the window's close request and the close button call the
            // same lambda; it reads mainWindow.value only when invoked, so it gets whichever main
            // window was recorded most recently.
            val closePip = remember {
                {
                    PipState.close()
                    // Restore, un-minimize, and focus the main window.
                    mainWindow.value?.let { main ->
                        if ((main.extendedState and Frame.ICONIFIED) != 0) {
                            // An iconified frame has its minimized bit cleared first, otherwise
                            // toFront and requestFocus would act on a window that is still
                            // minimized.
                            main.extendedState = main.extendedState and Frame.ICONIFIED.inv()
                        }
                        main.isVisible = true
                        main.toFront()
                        main.requestFocus()
                    }
                }
            }
            // Undecorated and not resizable, so moving and resizing rely only on the listeners
            // below; onCloseRequest still fires for system close requests.
            Window(
                onCloseRequest = { closePip() },
                state = popupWindowState,
                title = "Picture in Picture",
                undecorated = true,
                resizable = false,
                alwaysOnTop = true,
            ) {
                val scope = rememberCoroutineScope()

                // The window is undecorated, so dragging to move and the bottom-right resize
                // grip are handled here against the underlying AWT window.
                //
                // Chrome layout: a circular play/pause button at center, a circular close button
                // at top-right, and a resize grip in the bottom-right. The play/pause button
                // talks directly to the PiP player (PipState.player).
                var interactiveControlsVisible by remember { mutableStateOf(false) }
                // Used only as a restart key: each increment relaunches the auto-hide effect and
                // cancels its pending delay.
                var interactionCount by remember { mutableStateOf(0) }
                var dragOrigin by remember { mutableStateOf<Offset?>(null) }
                var dragAccumulated by remember { mutableStateOf(Offset.Zero) }

                // Hide the controls 2.5 s after they appear or after the last interaction.
                LaunchedEffect(interactiveControlsVisible, interactionCount) {
                    // For example, controls shown at 0 s and touched again at 2 s restart the
                    // timer, so they hide at 4.5 s rather than at 2.5 s.
                    if (interactiveControlsVisible) {
                        delay(2500L)
                        interactiveControlsVisible = false
                    }
                }

                // Written by the AWT mouse/motion listeners below and applied at most once per
                // frame by the frame loop.
                var dragTarget by remember { mutableStateOf<java.awt.Point?>(null) }
                // Null means no resize is pending; a value is consumed and cleared by the next
                // frame.
                var dragSizeTarget by remember { mutableStateOf<java.awt.Dimension?>(null) }
                // This is the picture-in-picture AWT window and shadows the main window's variable
                // of the same name.
                val composeWindow = window
                // Keyed on the window, so the listeners are installed once per AWT window and
                // removed when the effect is cancelled.
                LaunchedEffect(composeWindow) {
                    // Drag bookkeeping shared by the two listeners and recordDrag; press being
                    // null means no drag is in progress.
                    var origin: java.awt.Point? = null
                    var press: java.awt.Point? = null
                    var resizing = false
                    var sizeOrigin: java.awt.Dimension? = null
                    // Turns the current drag into a pending window size or position.
                    fun recordDrag(e: java.awt.event.MouseEvent) {
                        // Without a recorded press there is no reference point, so the event is
                        // ignored.
                        val p0 = press ?: return
                        val m = e.locationOnScreen
                        if (resizing) {
                            val s0 = sizeOrigin ?: return
                            // Resizing adds the pointer's screen offset since the press to the
                            // size at the press, then clamps. Example: 480x270 at the press and a
                            // pointer moved by (+40, -10) gives 520x260, while a move of (-300, 0)
                            // clamps the width to 240.
                            dragSizeTarget = java.awt.Dimension(
                                (s0.width + (m.x - p0.x)).coerceIn(240, 1600),
                                (s0.height + (m.y - p0.y)).coerceIn(135, 900),
                            )
                        } else {
                            val o = origin ?: return
                            // Moving adds the same offset to the window location at the press.
                            // Example: origin (1000, 600), press (1100, 700) and pointer (1050,
                            // 720) give (950, 620).
                            dragTarget = java.awt.Point(o.x + (m.x - p0.x), o.y + (m.y - p0.y))
                        }
                    }
                    val mouseListener = object : java.awt.event.MouseAdapter() {
                        override fun mousePressed(e: java.awt.event.MouseEvent) {
                            // The size is also stored on every press but is read only when
                            // resizing is true.
                            origin = composeWindow.location
                            press = e.locationOnScreen
                            // Start a resize if the press lands on the bottom-right grip corner;
                            // otherwise it's a drag-to-move of the whole window.
                            resizing = (e.x >= composeWindow.width - 28) &&
                                (e.y >= composeWindow.height - 28)
                            sizeOrigin = composeWindow.size
                        }

                        override fun mouseReleased(e: java.awt.event.MouseEvent) {
                            // Flush the final size/position from this event itself, then stop.
                            recordDrag(e); press = null; resizing = false; origin = null
                        }
                    }
                    val motionListener = object : java.awt.event.MouseMotionAdapter() {
                        override fun mouseDragged(e: java.awt.event.MouseEvent) {
                            // Drags that began with no recorded press are ignored.
                            if (press == null) return
                            recordDrag(e)
                        }
                    }
                    composeWindow.addMouseListener(mouseListener)
                    composeWindow.addMouseMotionListener(motionListener)
                    try {
                        // The loop runs until the effect is cancelled. Several drag events within
                        // one frame overwrite the same target, so only the latest position and
                        // size are applied.
                        while (true) {
                            withFrameNanos { }
                            // At most one size change + one position change per frame.
                            dragSizeTarget?.let { s ->
                                dragSizeTarget = null
                                // An unchanged size is skipped, which avoids writing the same
                                // value into the window and its state every frame.
                                if (s.width != composeWindow.width || s.height != composeWindow.height) {
                                    composeWindow.setSize(s)
                                    // Keep Compose's own size state in sync with the real AWT
                                    // window.
                                    popupWindowState.size = DpSize(s.width.dp, s.height.dp)
                                }
                            }
                            dragTarget?.let { p ->
                                dragTarget = null
                                // Same rule as for size: an unchanged location causes no call and
                                // no state write.
                                if (p.x != composeWindow.x || p.y != composeWindow.y) {
                                    composeWindow.setLocation(p.x, p.y)
                                    // Keep Compose's own position state in sync as well.
                                    popupWindowState.position = WindowPosition(p.x.dp, p.y.dp)
                                }
                            }
                        }
                    } finally {
                        // Removing the listeners keeps them from piling up if the effect is
                        // relaunched for a new window.
                        composeWindow.removeMouseListener(mouseListener)
                        composeWindow.removeMouseMotionListener(motionListener)
                    }
                }

                // Read on each recomposition; it may be null, and the surface and controls below
                // both accept that.
                val popupPlayer = PipState.player
                // Pointer activity shows the controls and restarts the auto-hide countdown.
                val awaitControlsPress = remember {
                    // Remembered and used with the key Unit, so the handler coroutine is not
                    // restarted on recomposition. Every pointer event, including plain movement,
                    // keeps the controls up and resets their timer.
                    PointerInputEventHandler {
                        awaitPointerEventScope {
                            while (true) {
                                awaitPointerEvent()
                                interactiveControlsVisible = true
                                interactionCount++
                            }
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                        .pointerInput(Unit, awaitControlsPress),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Drawn first, so the grip and controls that follow are painted above the
                    // video.
                    VideoPlayerSurface(player = popupPlayer, modifier = Modifier.fillMaxSize())

                    // Bottom-right resize grip, visible while the controls are up.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(20.dp)
                            .background(
                                Color.White.copy(alpha = if (interactiveControlsVisible) 0.3f else 0f),
                                RoundedCornerShape(topStart = 4.dp),
                            ),
                    )

                    // The collectAsState and remember calls inside this branch exist only while
                    // the controls are visible, so the playing state is collected again each time
                    // they reappear.
                    if (interactiveControlsVisible) {
                        // Without a player the button shows "Play".
                        val isPlaying by popupPlayer?.isPlaying?.collectAsState()
                            ?: remember { mutableStateOf(false) }

                        Box(modifier = Modifier.fillMaxSize()) {
                            // Center play/pause.
                            IconButton(
                                onClick = {
                                    if (isPlaying) popupPlayer?.pause() else popupPlayer?.play()
                                    interactionCount++
                                },
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(52.dp)
                                    .background(Color.Black.copy(alpha = 0.45f), CircleShape),
                            ) {
                                Icon(
                                    imageVector = if (isPlaying) ViIcons.pause else ViIcons.play,
                                    contentDescription = if (isPlaying) "Pause" else "Play",
                                    modifier = Modifier.size(30.dp),
                                    tint = Color.White,
                                )
                            }

                            // Close, top-right.
                            IconButton(
                                onClick = { closePip() },
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(6.dp)
                                    .size(32.dp)
                                    .background(Color.Black.copy(alpha = 0.45f), CircleShape),
                            ) {
                                Icon(
                                    ViIcons.close,
                                    contentDescription = "Close",
                                    modifier = Modifier.size(18.dp),
                                    tint = Color.White,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A white 18 dp close icon, the same as the one drawn inside the picture-in-picture close
     * button.
     */
    internal val lambda850137691: @Composable () -> Unit = {
        Icon(
            imageVector = ViIcons.close,
            contentDescription = "Close",
            modifier = Modifier.size(18.dp),
            tint = Color.White,
        )
    }
}
