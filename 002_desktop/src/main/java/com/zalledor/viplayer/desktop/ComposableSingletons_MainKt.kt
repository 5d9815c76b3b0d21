/*
 * Builds the desktop application: a main window that hosts the shell, and a borderless,
 * always-on-top picture-in-picture window that exists only while PipState.active is true. The main
 * window gives the injected player factory to PipState, stores its AWT window in mainWindow so the
 * PiP back button can restore it, and opens or closes PiP as it is minimized or restored. The PiP
 * window reads PipState.player and lays auto-hiding controls over the video. AWT mouse listeners
 * record move and resize targets into Compose state, and a per-frame loop applies those targets to
 * both the AWT window and its Compose window state.
 */
package com.zalledor.viplayer.desktop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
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
import java.awt.Dimension
import java.awt.Frame
import java.awt.Point
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseMotionAdapter
import kotlinx.coroutines.delay
import org.koin.compose.koinInject

object ComposableSingletons_MainKt {
  /**
   * The icon lambdas are stored as fields, so the PiP IconButtons get the same content instance on
   * every recomposition; each draws an 18 dp white glyph.
   */
  internal val backToAppIcon: (@Composable () -> Unit) = @Composable {
    Icon(ViIcons.arrowBack, contentDescription = "Back to app", modifier = Modifier.size(18.dp),
        tint = Color.White
    )
  }

  internal val closeIcon: (@Composable () -> Unit) = @Composable {
    Icon(ViIcons.close, contentDescription = "Close", modifier = Modifier.size(18.dp),
        tint = Color.White
    )
  }

  /**
   * mainWindow is remembered here, outside both windows, so the PiP window's backToApp can reach
   * the main ComposeWindow once it has been published.
   */
  internal val desktopApplication: @Composable ApplicationScope.() -> Unit = {
    val mainWindow = remember { mutableStateOf<ComposeWindow?>(null) }
    val windowState = rememberWindowState(size = DpSize(width = 1280.dp, height = 800.dp))

    Window(
      onCloseRequest = ::exitApplication,
      state = windowState,
      title = "ViPlayer",
      icon = painterResource("viplayer.png"),
      onPreviewKeyEvent = EscapeBackKeyHandler,
    ) {
      // PiP uses the same player factory as the embedded player.
      val playerFactory: VideoPlayerFactory = koinInject()
      // Keyed on the factory, so PipState.factory is set again only if a different instance is
      // injected.
      LaunchedEffect(playerFactory) { PipState.factory = playerFactory }
      // Until this runs, mainWindow is null and backToApp only closes PiP.
      LaunchedEffect(window) { mainWindow.value = window }
      LaunchedEffect(Unit) { WindowsDarkTitleBar.apply(window) }
      // Minimizing the main window pops the current video out into PiP; restoring
      // closes it.
      LaunchedEffect(windowState.isMinimized) {
        // This also runs on first composition, when the window is not minimized, so
        // PipState.close() is called once at startup.
        if (windowState.isMinimized) PipState.activateCurrent() else PipState.close()
      }
      aiFocusWatcher(window, windowState)
      // A chrome host is created only when the system property viplayer.engine is exactly "vlc";
      // if the property is unset, getProperty returns null, the comparison is false, and
      // DesktopShell gets a null chromeHost.
      val nativePicture = System.getProperty("viplayer.engine") == "vlc"
      val chromeHost = remember(window) {
        if (nativePicture) DesktopPlayerChromeHost(window) else null
      }
      // Remembered per window, so the controller survives recomposition.
      val fullscreen = remember(window) { DesktopFullscreenController(window) }
      DesktopShell(fullscreenController = fullscreen, playerChromeHost = chromeHost)
    }

    if (PipState.active) {
      // Starts in the bottom-right corner at 480 by 270 dp, a 16:9 size; the drag loop below later
      // overwrites both size and position in this state.
      val pipWindowState = rememberWindowState(
        position = WindowPosition(Alignment.BottomEnd),
        size = DpSize(width = 480.dp, height = 270.dp),
      )
      // Remembered so the close lambda keeps the same identity across recompositions.
      val closePip = remember { { PipState.close() } }
      val backToApp = remember {
        {
          PipState.close()
          // Only the ICONIFIED bit is cleared and other extendedState bits are kept; for example,
          // ICONIFIED plus MAXIMIZED_BOTH becomes MAXIMIZED_BOTH. The window is then made visible,
          // raised and focused.
          mainWindow.value?.let { main ->
            if ((main.extendedState and Frame.ICONIFIED) != 0) {
              main.extendedState = main.extendedState and Frame.ICONIFIED.inv()
            }
            main.isVisible = true
            main.toFront()
            main.requestFocus()
          }
        }
      }
      // The window is undecorated and not resizable, so the mouse handling below provides both
      // moving and resizing.
      Window(
        onCloseRequest = closePip,
        state = pipWindowState,
        title = "Picture in Picture",
        undecorated = true,
        resizable = false,
        alwaysOnTop = true,
      ) {
        // Minimal pop-out player: the video, a play/pause button, a seek bar, a
        // back-to-app button and a close button.
        // Controls show on pointer activity, hide after 2.5 seconds without any,
        // and stay up while the seek bar is being dragged.
        val scope = rememberCoroutineScope()
        // Controls start hidden and appear on the first pointer event.
        var controlsVisible by remember { mutableStateOf(false) }
        // interactions is only a counter that serves as an effect key; its value is never read
        // otherwise.
        var interactions by remember { mutableStateOf(0) }
        var seeking by remember { mutableStateOf(false) }
        var dragOrigin by remember { mutableStateOf<Offset?>(null) }
        var dragAccumulated by remember { mutableStateOf(Offset.Zero) }
        // interactions is part of the key, so each increment cancels the running delay and
        // restarts the 2.5 second countdown; while seeking is true, the effect ends without hiding
        // anything.
        LaunchedEffect(controlsVisible, interactions, seeking) {
          if (controlsVisible && !seeking) {
            delay(2500)
            controlsVisible = false
          }
        }
        // Pending drag results, applied to the window once per frame below.
        var dragTarget by remember { mutableStateOf<java.awt.Point?>(null) }
        var dragSizeTarget by remember { mutableStateOf<java.awt.Dimension?>(null) }
        // The listener state lives in local variables captured by the AWT callbacks. Those
        // callbacks run on the AWT event thread and only write dragTarget and dragSizeTarget,
        // leaving the actual window changes to the frame loop.
        LaunchedEffect(window) {
          val w = window
          var origin: Point? = null
          var press: Point? = null
          var resizing = false
          var sizeOrigin: Dimension? = null
          // A drag that starts in the bottom-right corner resizes the window; anywhere
          // else moves it.
          fun recordDrag(e: MouseEvent) {
            // Events that arrive without a recorded press are ignored.
            val from = press ?: return
            val here = e.locationOnScreen
            // The size grows by the pointer's screen-space delta from the press, clamped to
            // 240..1600 wide and 135..900 high; for example, a 480x270 window dragged 100 right
            // and 50 down targets 580x320.
            if (resizing) {
              val base = sizeOrigin ?: return
              dragSizeTarget = Dimension(
                (base.width + (here.x - from.x)).coerceIn(240, 1600),
                (base.height + (here.y - from.y)).coerceIn(135, 900),
              )
            } else {
              val start = origin ?: return
              // Screen coordinates are used because e.x and e.y are relative to the window that is
              // moving; an origin of 100,100 with a delta of 30,-20 gives 130,80.
              dragTarget = Point(start.x + (here.x - from.x), start.y + (here.y - from.y))
            }
          }
          val listener = object : MouseAdapter() {
            override fun mousePressed(e: MouseEvent) {
              // The corner zone is the last 28 pixels on each axis, in window coordinates; for a
              // window 480 wide, that means x above 452.
              val atCorner = e.x > w.width - 28 && e.y > w.height - 28
              origin = Point(w.x, w.y)
              resizing = atCorner
              press = e.locationOnScreen
              sizeOrigin = if (atCorner) Dimension(w.width, w.height) else null
            }

            override fun mouseReleased(e: MouseEvent) {
              // The final position is recorded before press is cleared, so a drag that ends
              // between frames still lands where the pointer stopped.
              recordDrag(e)
              press = null
              resizing = false
            }
          }
          val motion = object : MouseMotionAdapter() {
            override fun mouseDragged(e: MouseEvent) {
              recordDrag(e)
            }
          }
          w.addMouseListener(listener)
          w.addMouseMotionListener(motion)
          try {
            // This runs once per frame until the effect is cancelled when the window leaves
            // composition; the finally block then detaches both listeners.
            while (true) {
              withFrameNanos {}
              // Each target is consumed by nulling it and is applied only if it differs from the
              // current window. The Compose window state is updated at the same time so it matches
              // what AWT now shows.
              dragSizeTarget?.let { size ->
                dragSizeTarget = null
                if (size.width != w.width || size.height != w.height) {
                  w.size = size
                  pipWindowState.size = DpSize(size.width.dp, size.height.dp)
                }
              }
              dragTarget?.let { target ->
                dragTarget = null
                if (target.x != w.x || target.y != w.y) {
                  w.setLocation(target.x, target.y)
                  pipWindowState.position = WindowPosition(target.x.dp, target.y.dp)
                }
              }
            }
          } finally {
            w.removeMouseListener(listener)
            w.removeMouseMotionListener(motion)
          }
        }
        // This may be null; in that case the seek bar is left out, and the play button falls back
        // to a false playing state.
        val pipPlayer = PipState.player
        Box(
          modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            // Any pointer activity reveals the controls and restarts the hide timer.
            .pointerInput(Unit) {
              awaitPointerEventScope {
                while (true) {
                  // Every pointer event counts, including plain moves, and none is consumed, so
                  // the child buttons still receive them.
                  awaitPointerEvent()
                  controlsVisible = true
                  interactions++
                }
              }
            },
        ) {
          VideoPlayerSurface(pipPlayer, Modifier.fillMaxSize())
          // Visible hint at the bottom-right corner that the window is drag-resizable.
          Box(
            modifier = Modifier
              .align(Alignment.BottomEnd)
              .size(20.dp)
              .background(
                Color.White.copy(alpha = if (controlsVisible) 0.30f else 0f),
                RoundedCornerShape(topStart = 4.dp),
              ),
          )
          if (controlsVisible) {
            // With no player, a remembered false state is used instead, so the button shows Play
            // and its click does nothing to playback.
            val playing by pipPlayer?.isPlaying?.collectAsState() ?: remember { mutableStateOf(false) }
            Box(Modifier.fillMaxSize()) {
              // Play/pause sits in the center, back top-left, close top-right. All
              // three fade in/out together.
              val onPlayPause = remember<() -> Unit>(pipPlayer, playing) {
                {
                  // playing is a remember key, so this lambda is rebuilt whenever playback state
                  // changes and always toggles the right way; incrementing interactions keeps the
                  // controls up.
                  if (playing) pipPlayer?.pause() else pipPlayer?.play()
                  interactions++
                }
              }
              androidx.compose.material3.IconButton(
                onClick = onPlayPause,
                modifier = Modifier
                  .align(Alignment.Center)
                  .size(52.dp)
                  .background(Color.Black.copy(alpha = 0.45f), shape = androidx.compose.foundation.shape.CircleShape),
              ) {
                Icon(
                  if (playing) ViIcons.pause else ViIcons.play,
                  contentDescription = if (playing) "Pause" else "Play",
                  modifier = Modifier.size(30.dp),
                  tint = Color.White,
                )
              }
              // backToApp is itself remembered once, so wrapping it here keeps a stable onClick.
              val backButtonAction = remember<() -> Unit> { { backToApp() } }
              androidx.compose.material3.IconButton(
                onClick = backButtonAction,
                modifier = Modifier
                  .align(Alignment.TopStart)
                  .padding(6.dp)
                  .size(32.dp)
                  .background(Color.Black.copy(alpha = 0.45f), shape = androidx.compose.foundation.shape.CircleShape),
                content = backToAppIcon,
              )
              val closeAction = remember { { closePip() } }
              androidx.compose.material3.IconButton(
                onClick = closeAction,
                modifier = Modifier
                  .align(Alignment.TopEnd)
                  .padding(6.dp)
                  .size(32.dp)
                  .background(Color.Black.copy(alpha = 0.45f), shape = androidx.compose.foundation.shape.CircleShape),
                content = closeIcon,
              )
              // Interactive seek bar along the bottom edge.
              if (pipPlayer != null) {
                val onInteract = remember<() -> Unit> { { interactions++ } }
                val onSeeking = remember { { s: Boolean -> seeking = s } }
                // PipSeekBar reports drags through onSeekingChange, which pauses the hide timer.
                // The 30 dp end padding keeps the bar clear of the 20 dp resize hint in the
                // bottom-right corner.
                PipSeekBar(
                  player = pipPlayer,
                  onInteraction = onInteract,
                  onSeekingChange = onSeeking,
                  modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.35f))
                    .padding(start = 8.dp, top = 2.dp, end = 30.dp, bottom = 2.dp),
                )
              }
            }
          }
        }
      }
    }
  }
}
