/*
 * Shows a desktop player's picture and controls in two borderless Swing windows kept over a
 * rectangle of the owner window. The video window's content pane is a black panel with no layout
 * manager, and the native video component is placed inside it. The HUD window is a child of the
 * video window and holds a Compose panel that draws either a custom overlay or the generic
 * controls from the last published state. setVideoArea and setDrawerOpen feed the area and drawer
 * width, and applyBounds turns them into screen bounds for both windows before raising the HUD
 * again. Pointer events from the toolkit, the video panel and the HUD all stamp lastActivityAt,
 * which a HUD poll checks to auto-hide the custom overlay. Esc released in either window goes to
 * DesktopBack, as in the main window.
 *
 * Also provides a composition local for a nullable DesktopPlayerChromeHost, which reads as null
 * when nothing provides it.
 */
package com.zalledor.viplayer.core.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput

import com.zalledor.viplayer.DesktopBack
import com.zalledor.viplayer.presentation.ui.player.PlayerChromeHost
import com.zalledor.viplayer.presentation.ui.player.PlayerChromeState
import com.zalledor.viplayer.presentation.ui.player.PlayerControlsOverlay

import java.awt.Component
import java.awt.Container
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

import javax.swing.JWindow
import javax.swing.SwingUtilities

val LocalDesktopPlayerChromeHost = staticCompositionLocalOf<DesktopPlayerChromeHost?> { null }

/** Auto-hide delay for the desktop custom overlay. */
private const val CUSTOM_OVERLAY_HIDE_MS = 4000L

/**
 * Both windows created here hang off owner, the video window directly and the HUD through the
 * video window, and owner's screen position anchors the area.
 */
class DesktopPlayerChromeHost(private val owner: Window) : PlayerChromeHost {
    // Setting -Dviplayer.chrome=off keeps the HUD window from being shown on
    // attach and from being raised above the video.
    private val chromeEnabled = System.getProperty("viplayer.chrome") != "off"

    // Any mouse or mouse-motion event in the application counts as pointer
    // activity and re-shows the controls.
    init {
        // If installing the toolkit-wide listener throws, the failure is dropped and the host
        // relies only on the per-component listeners registered below.
        runCatching {
            java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(
                { onVideoPointerActivity() },
                java.awt.AWTEvent.MOUSE_EVENT_MASK or java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK,
            )
            // Keys go to the HUD (or the video window) while it holds the focus, not to the main
            // window's handler, so an Esc released there takes the same DesktopBack path.
            java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(
                { event ->
                    val key = event as java.awt.event.KeyEvent
                    val window = SwingUtilities.getWindowAncestor(key.component)
                    val released = key.id == java.awt.event.KeyEvent.KEY_RELEASED
                    if (released && key.keyCode == java.awt.event.KeyEvent.VK_ESCAPE &&
                        window != null && (window == hudWindow || window == videoWindow)
                    ) {
                        DesktopBack.handle()
                    }
                },
                java.awt.AWTEvent.KEY_EVENT_MASK,
            )
        }
    }
    // Video renders in its own borderless undecorated window covering the player
    // area.
    private var videoWindow: JWindow? = null

    // The control overlay: a cross-window Compose HUD positioned exactly over
    // videoWindow (see ensureHudWindow).
    private var hudWindow: JWindow? = null
    // The on-screen player area, and separately the drawer inset the video is
    // sliced by.
    private var area: Rectangle = Rectangle()
    /**
     * Width in logical pixels cut from the left of the area. Only setDrawerInset writes it, on the
     * Swing event thread.
     */
    private var drawerInsetPx: Int = 0

    // While pinned, the overlay's auto-hide is suspended.
    @Volatile private var overlayPinned = false
    /**
     * Whether the custom overlay's content is drawn. Pointer activity and the show effect set it
     * to true, and the HUD poll sets it to false.
     */
    private val overlayVisibleState = mutableStateOf(true)
    // Time of the last pointer activity; read by the HUD's auto-hide poll.
    @Volatile private var lastActivityAt = System.currentTimeMillis()
    @Volatile private var lastActivityLogAt = 0L
    // Fired on pointer activity over the video surface or the HUD.
    @Volatile private var hoverListener: (() -> Unit)? = null
    // Fired when the video surface is clicked.
    @Volatile private var clickListener: (() -> Unit)? = null
    // Bumped to re-show the overlay and restart its auto-hide timer.
    private val showRequests = mutableStateOf(0)

    // All state read by the HUD composable is snapshot state, so composition
    // tracks changes to it.
    private val chrome = mutableStateOf<PlayerChromeState?>(null)
    /**
     * When non-null this takes precedence over chrome in HudContent. publishOverlay sets it and
     * publish clears it.
     */
    private val customOverlay = mutableStateOf<(@Composable () -> Unit)?>(null)
    private var activity = mutableStateOf(0)

    /** The Swing canvas embedding implementations attach their video surface to. */
    private val videoSurface: Container = javax.swing.JPanel(null).apply {
        background = java.awt.Color.BLACK
        // The opaque black fill shows wherever no native surface covers the panel, for example
        // before attachVideo.
        isOpaque = true
    }

    // Keeps the video and HUD windows over the player area when the owner moves or resizes.
    private val follow = object : ComponentAdapter() {
        // Both handlers recompute screen bounds from owner's current location, so the windows
        // track every move and resize.
        override fun componentMoved(event: ComponentEvent) {
            applyBounds()
        }

        override fun componentResized(event: ComponentEvent) {
            applyBounds()
        }
    }

    init {
        // One adapter serves as both motion and button listener on the video panel.
        val pointerAdapter = object : MouseAdapter() {
            override fun mouseMoved(event: MouseEvent) {
                onVideoPointerActivity()
            }

            override fun mouseEntered(event: MouseEvent) {
                onVideoPointerActivity()
            }

            override fun mousePressed(event: MouseEvent) {
                onVideoPointerActivity()
            }

            override fun mouseClicked(event: MouseEvent) {
                onVideoPointerActivity()
                // Activity is stamped before the click listener runs, so the overlay is already
                // queued to re-show when the listener reacts.
                clickListener?.invoke()
            }
        }
        videoSurface.addMouseMotionListener(pointerAdapter)
        videoSurface.addMouseListener(pointerAdapter)
        owner.addComponentListener(follow)
        // Hide both windows while the owner is minimized.
        var videoShown = false
        var hudShown = false
        owner.addWindowStateListener { event ->
            val iconified = (event.newState and java.awt.Frame.ICONIFIED) != 0
            val wasIconified = (event.oldState and java.awt.Frame.ICONIFIED) != 0
            if (iconified && !wasIconified) {
                videoShown = videoWindow?.isVisible == true
                hudShown = hudWindow?.isVisible == true
            }
            // On restore, each window is shown again only if it was showing when minimized and
            // setVideoArea has stored a non-empty area.
            if (iconified != wasIconified) {
                videoWindow?.isVisible = if (iconified) false else videoShown && !area.isEmpty
                hudWindow?.isVisible = if (iconified) false else hudShown && chromeEnabled && !area.isEmpty
            }
        }
    }

    fun videoContainer(): Container = videoSurface

    /**
     * Adopts the native video [surface] into the video container and shows the
     * video window (and the HUD, when enabled) over [area].
     */
    fun attachVideo(surface: Component) {
        val picture = ensureVideoWindow()
        // A surface already inside videoSurface is left in place; otherwise it is taken out of its
        // old parent first and replaces the surface of an earlier player, so that it is the one
        // child that resizeSurface sizes.
        if (surface.parent != videoSurface) {
            (surface.parent as? Container)?.remove(surface)
            videoSurface.removeAll()
            videoSurface.add(surface)
        }
        // The surface is sized before the window is shown, and the windows are positioned after,
        // so the first visible frame already fits the area minus any drawer inset.
        resizeSurface()
        picture.isVisible = !area.isEmpty()
        // The cross-window control overlay sits over the same area as the video.
        if (chromeEnabled) ensureHudWindow().isVisible = !area.isEmpty()
        applyBounds()
        raiseControlsRepeatedly()
    }

    /** Called when VLC hands its surface back. */
    fun detachVideo() {}

    /**
     * Slices the video window's left edge by [insetPx] so a drawer opened over
     * the video doesn't sit on top of it. Only the window bounds and the
     * surface size change.
     */
    fun setDrawerInset(insetPx: Int) {
        // State changes run on the Swing event thread. An unchanged inset returns early so no
        // bounds change happens. With area width 1280 and inset 300, the window ends up 980 px
        // wide, starting 300 px right of the area's left edge.
        javax.swing.SwingUtilities.invokeLater {
            if (drawerInsetPx == insetPx) return@invokeLater
            drawerInsetPx = insetPx
            applyBounds()
            resizeSurface()
        }
    }

    /** Tell the host the on-screen video area (the player canvas size). */
    fun setVideoArea(bounds: Rectangle) {
        // Ignore empty bounds so the video window keeps its last bounds.
        if (bounds.isEmpty) return
        ensureVideoWindow()
        // The rectangle is copied, so later changes to the caller's bounds object do not move the
        // windows until setVideoArea is called again.
        // Compose gives the bounds in device pixels; dividing by the display's scale factor (1 if
        // reading the transform throws) turns them into the logical pixels Swing places windows in.
        val scale = runCatching { owner.graphicsConfiguration.defaultTransform.scaleX }.getOrDefault(1.0)
        area = Rectangle(
            (bounds.x / scale).toInt(),
            (bounds.y / scale).toInt(),
            (bounds.width / scale).toInt().coerceAtLeast(1),
            (bounds.height / scale).toInt().coerceAtLeast(1),
        )
        videoWindow?.isVisible = !bounds.isEmpty
        ensureHudWindow().isVisible = !bounds.isEmpty
        resizeSurface()
        applyBounds()
        raiseControlsRepeatedly()
    }

    // --- PlayerChromeHost: the generic control overlay + OSD HUD ---

    override fun publish(state: PlayerChromeState) {
        this.chrome.value = state
        // Clear any custom overlay so two layers don't draw.
        customOverlay.value = null
    }

    override fun setHoverListener(listener: (() -> Unit)?) {
        hoverListener = listener
    }

    override fun setClickListener(listener: (() -> Unit)?) {
        clickListener = listener
    }

    /** Records pointer activity and re-shows the overlay if it is hidden. */
    fun onVideoPointerActivity() {
        // The visibility flip is posted to the event thread, and it is posted only while the
        // overlay is hidden, so continuous mouse motion does not queue a task per event.
        lastActivityAt = System.currentTimeMillis()
        hoverListener?.invoke()
        if (!overlayVisibleState.value) {
            SwingUtilities.invokeLater { overlayVisibleState.value = true }
        }
    }

    /** Slices the video by the drawer's width (in logical pixels) while it is open. */
    override fun setDrawerOpen(open: Boolean, widthDp: Int) {
        // Swing bounds are in logical pixels, where one dp is one pixel, so widthDp 320 gives an
        // inset of 320 px at any display scale.
        setDrawerInset(if (open) widthDp else 0)
        // Toggling the drawer counts as activity: re-show the overlay and keep
        // it raised above the video.
        lastActivityAt = System.currentTimeMillis()
        // showRequests is the key of a LaunchedEffect in HudContent. Changing it restarts that
        // effect, which stamps activity and shows the overlay. This has an effect only while a
        // custom overlay is published.
        showRequests.value += 1
        javax.swing.SwingUtilities.invokeLater {
            // One raise happens right away, and the timed series then covers later restacking by
            // the video window.
            raiseControls()
            raiseControlsRepeatedly()
        }
    }

    /** Pins the overlay (no auto-hide) while [pinned] is true. */
    override fun setOverlayPinned(pinned: Boolean) {
        // The poll reads this flag every 200 ms. Unpinning does not hide the overlay at once; the
        // poll hides it when four seconds have passed since the last activity.
        overlayPinned = pinned
        // Pinning on re-shows the overlay.
        if (pinned) showRequests.value += 1
    }

    /**
     * Shows or hides the picture window, and the HUD with it.
     */
    override fun setPictureVisible(visible: Boolean) {
        javax.swing.SwingUtilities.invokeLater {
            // Does nothing until a video window exists. An unchanged visibility returns early, so
            // no extra raise happens.
            val picture = videoWindow ?: return@invokeLater
            if (picture.isVisible == visible) return@invokeLater
            picture.isVisible = visible
            // The HUD follows the picture but stays hidden while no area has been set.
            hudWindow?.isVisible = visible && !area.isEmpty()
            if (visible) raiseControls()
        }
    }

    override fun publishOverlay(content: @Composable () -> Unit) {
        // Show the cross-window controls for the fresh overlay.
        customOverlay.value = content
        // The bump restarts the show effect, so a newly published overlay appears with a fresh
        // four-second timer.
        showRequests.value += 1
    }

    override fun clear() {
        // With both chrome and customOverlay null, HudContent draws nothing. The windows and the
        // adopted surface are kept, so a later setVideoArea or attachVideo shows them again.
        chrome.value = null
        customOverlay.value = null
        activity.value = 0
        videoWindow?.isVisible = false
        hudWindow?.isVisible = false
    }

    // --- the video window ---

    private fun ensureVideoWindow(): JWindow {
        // Created lazily on first use and then reused for the life of the host.
        videoWindow?.let { return it }
        // No Compose needed: the controls live on a separate HUD window above,
        // so the video window only ever hosts a black Swing canvas for the
        // native surface.
        val window = JWindow(owner)
        window.background = java.awt.Color.BLACK
        // A non-focusable window cannot become the focused window, so clicks on the video leave
        // keyboard focus where it was.
        window.focusableWindowState = false
        // The same panel returned by videoContainer becomes the content pane, so surfaces added
        // there appear in this window.
        window.contentPane = videoSurface
        videoWindow = window
        return window
    }

    /**
     * The controls overlay: a second undecorated window owned by videoWindow,
     * carrying only the ComposePanel. Placed exactly over the video area in
     * [applyBounds] and re-raised explicitly in [raiseControls].
     */
    private fun ensureHudWindow(): JWindow {
        hudWindow?.let { return it }
        val videoWin = ensureVideoWindow()
        val panel = androidx.compose.ui.awt.ComposePanel().apply {
            // Non-opaque, nearly transparent background so the video window
            // shows through the non-HUD parts.
            isOpaque = false
            background = java.awt.Color(0, 0, 0, 1)
            isFocusable = true
            setContent { HudContent() }
        }
        val window = JWindow(videoWin)
        window.background = java.awt.Color(0, 0, 0, 1)
        // Unlike the video window, the HUD can take focus, so the Compose controls can receive
        // keyboard input.
        window.focusableWindowState = true
        window.contentPane = panel
        hudWindow = window
        return window
    }

    /** Sizes the embedded surface (at 0,0) to the area minus the drawer inset. */
    private fun resizeSurface() {
        // With area 1280x720 and inset 300 the surface becomes 980x720. coerceAtLeast(1) keeps the
        // size positive when the inset reaches the area width or no area is set yet.
        val w = (area.width - drawerInsetPx).coerceAtLeast(1)
        val h = area.height.coerceAtLeast(1)
        // Only the first child is sized, which is the surface added by attachVideo.
        if (videoSurface.componentCount > 0) videoSurface.getComponent(0).setBounds(0, 0, w, h)
        videoSurface.preferredSize = java.awt.Dimension(w, h)
    }

    /** Places the HUD window above the video window, when chrome is enabled. */
    private fun raiseControls() {
        // Returns quietly when chrome is off or either window is missing, so timers that fire
        // early do nothing.
        if (!chromeEnabled) return
        val hud = hudWindow ?: return
        val video = videoWindow ?: return
        NativeWindowTopmost.applyAbove(hud, video)
    }

    // Re-raises the controls a few times over ~2.4 s so they end up above the
    // video once it settles. Timer-fired on the EDT.
    private fun raiseControlsRepeatedly() {
        // All seven one-shot timers start together and fire from 60 ms to 2400 ms. Each call
        // schedules a full new set, so repeated calls overlap.
        for (delayMs in longArrayOf(60, 150, 300, 600, 1000, 1600, 2400)) {
            javax.swing.Timer(delayMs.toInt()) { raiseControls() }
                .apply { isRepeats = false }
                .start()
        }
    }

    /** Positions the video and HUD windows over [area] on screen, past the drawer inset. */
    private fun applyBounds() {
        // Until a non-empty area is known the windows keep whatever bounds they have.
        if (area.isEmpty) return
        // A JFrame's content pane origin excludes the title bar and borders, so the area is
        // measured from the content. locationOnScreen throws while the component is not showing;
        // that is caught, and positioning is skipped.
        val origin = runCatching {
            ((owner as? javax.swing.JFrame)?.contentPane?.locationOnScreen
                ?: owner.locationOnScreen)
        }.getOrNull() ?: return
        val insetPx = drawerInsetPx
        // With origin (100, 50), area (0, 40, 1280, 720) and inset 300, both windows go to x 400,
        // y 90, width 980, height 720.
        val x = origin.x + area.x + insetPx
        val y = origin.y + area.y
        val w = (area.width - insetPx).coerceAtLeast(1)
        videoWindow?.setBounds(x, y, w, area.height)
        hudWindow?.setBounds(x, y, w, area.height)
        // The controls must stay over the video after any reposition/reshow.
        hudWindow?.toFront()
        raiseControls()
    }

    // --- the Compose HUD ---

    @Composable
    private fun HudContent() {
        val custom = customOverlay.value
        val generic = chrome.value
        // With nothing published the composition is empty and only the nearly transparent window
        // background remains.
        if (custom == null && generic == null) return
        MaterialTheme(colorScheme = darkColorScheme()) {
            Box(
                // Transparent fill so the video window shows through wherever
                // no control draws.
                Modifier.fillMaxSize().background(androidx.compose.ui.graphics.Color.Transparent),
            ) {
                if (custom != null) {
                    // Every show request stamps activity and shows the overlay.
                    LaunchedEffect(showRequests.value) {
                        lastActivityAt = System.currentTimeMillis()
                        overlayVisibleState.value = true
                    }
                    // `lastActivityAt` is not observable state, so poll the
                    // auto-hide timer on our own clock; when hidden, the custom
                    // overlay is removed from the tree.
                    androidx.compose.runtime.LaunchedEffect(Unit) {
                        // The loop belongs to the composition and stops once the custom overlay
                        // leaves it. Hiding happens on the first tick after four seconds without
                        // activity, so between 4.0 and 4.2 seconds after the last stamp.
                        while (true) {
                            kotlinx.coroutines.delay(200)
                            val shouldShow = overlayPinned ||
                                System.currentTimeMillis() - lastActivityAt < CUSTOM_OVERLAY_HIDE_MS
                            if (overlayVisibleState.value != shouldShow) overlayVisibleState.value = shouldShow
                        }
                    }
                    // The pointer handler sits on the outer box, which stays in place while the
                    // content is hidden. Movement over a hidden HUD still stamps activity, and the
                    // poll shows the overlay again within 200 ms.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .pointerInput(Unit) {
                                awaitPointerEventScope {
                                    while (true) {
                                        val ev = awaitPointerEvent()
                                        // Moves, presses and enters over the HUD count as activity.
                                        if (ev.type == PointerEventType.Move || ev.type == PointerEventType.Press || ev.type == PointerEventType.Enter) {
                                            lastActivityAt = System.currentTimeMillis()
                                            var hoverHost = hoverListener
                                            hoverHost?.invoke()
                                        }
                                    }
                                }
                            },
                    ) {
                        // When hidden, the custom content leaves composition entirely rather than
                        // drawing transparently.
                        if (overlayVisibleState.value) custom()
                    }
                } else if (generic != null) {
                    // The generic controls get every field of the published state as is. This host
                    // applies no auto-hide to them.
                    PlayerControlsOverlay(
                        isPlaying = generic.isPlaying,
                        playbackPosition = generic.playbackPosition,
                        duration = generic.duration,
                        isSeekEnabled = generic.isSeekEnabled,
                        initialFocusOnSeekbar = generic.initialFocusOnSeekbar,
                        onPlayPause = generic.onPlayPause,
                        onSeek = generic.onSeek,
                        title = generic.title,
                        onNextEpisode = generic.onNextEpisode,
                        onPreviousEpisode = generic.onPreviousEpisode,
                        onEpisodesClick = generic.onEpisodesClick,
                        onSubtitlesClick = generic.onSubtitlesClick,
                        onSpeedClick = generic.onSpeedClick,
                        onFullscreenClick = generic.onFullscreenClick,
                        onAudioClick = generic.onAudioClick,
                        showEpisodes = generic.showEpisodes,
                        onBackClick = generic.onBackClick,
                        onSeekingStarted = generic.onSeekingStarted,
                        onSeekingFinished = generic.onSeekingFinished,
                        onInteraction = generic.onInteraction,
                        focusRestoreToken = generic.focusRestoreToken,
                        focusRestoreIndex = generic.focusRestoreIndex,
                    )
                }
            }
        }
    }
}
