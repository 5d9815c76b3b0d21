/*
 * The movie and episode player screen. It makes a VideoPlayer from the engine's factory, hands it
 * the playable link of the view model's detail at the view model's start position, and draws the
 * video with the player controls (PlayerChrome) over it. TvVideoPlayerListener turns the player's
 * callbacks into the loading, error and play flags shown here. While the screen stands, the player
 * is registered with PipState, so the desktop window can open it in picture-in-picture, and its
 * position goes to the view model every second, which writes it to the watch history. Leaving the
 * screen reports the last position, then pauses and releases the player.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.zalledor.viplayer.core.player.PipState
import com.zalledor.viplayer.core.player.PlayerState
import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.VideoPlayerFactory
import com.zalledor.viplayer.core.player.VideoPlayerSurface
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.ui.components.LocalPlayerFullscreenController
import com.zalledor.viplayer.presentation.ui.main.DeviceMode
import com.zalledor.viplayer.presentation.ui.main.LocalDeviceMode
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.retry
import kotlin.jvm.internal.Ref
import kotlin.time.Clock
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/** How often the playing position is reported to the view model. */
private const val PROGRESS_REPORT_INTERVAL_MS = 1_000L

/** The controls hide after this long without input while the video plays. */
private const val CONTROLS_HIDE_DELAY_MS = 4_000L

/** BUFFERING shows the spinner only when it lasts longer than this. */
private const val BUFFERING_DEBOUNCE_MS = 500L

/** On TV autoplay the detail pane gives way to the spinner after this long without a frame. */
private const val STARTUP_LOADING_TIMEOUT_MS = 8_000L

/** One press of Left or Right seeks this far. */
private const val KEY_SEEK_STEP_MS = 10_000L

/**
 * Plays the route's movie or episode of [viewModel] with a player made by [playerFactory]. The
 * controls show on mouse movement, a tap or a key and hide again while the video plays; Left and
 * Right seek by ten seconds. A player error replaces the video with its message and a retry
 * button.
 */
@Composable
fun PlayerScreen(
    viewModel: PlayerViewModel,
    modifier: Modifier = Modifier,
    playerFactory: VideoPlayerFactory = koinInject(),
) {
    val detail by viewModel.channel.collectAsState()
    val playerState by viewModel.state.collectAsState()
    val isTv = LocalDeviceMode.current == DeviceMode.TV
    val fullscreenController = LocalPlayerFullscreenController.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()

    // A parser failure of the seekable Matroska extractor turns this off, which makes a new player.
    val preferSeekableMkvExtractor = remember { mutableStateOf(true) }
    val player: VideoPlayer = remember(preferSeekableMkvExtractor.value) {
        playerFactory.create(preferSeekableMkvExtractor.value)
    }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val isLoading = remember { mutableStateOf(true) }
    val showLoading = remember { mutableStateOf(false) }
    val showChannelDetailPane = remember { mutableStateOf(isTv && viewModel.shouldPlay) }
    val bufferingJob = remember { mutableStateOf<Job?>(null) }
    val playbackState = remember { mutableStateOf(PlayerState.IDLE) }
    val isSeekEnabled = remember { mutableStateOf(false) }
    val hasRenderedFirstFrame = remember(player) { mutableStateOf(false) }
    val startupLoadingTimedOut = remember { mutableStateOf(false) }
    val isPlaying = remember { mutableStateOf(false) }
    val hasStartedPlayback = remember { mutableStateOf(false) }
    val playbackSuppressionReason = remember { mutableStateOf(0) }
    val playWhenReadyState = remember { mutableStateOf(viewModel.shouldPlay) }
    val shouldResumeWhenVisible = remember { mutableStateOf(false) }
    val isFullscreen = remember { mutableStateOf(false) }
    val isControlsVisible = remember { mutableStateOf(true) }
    val lastInteractionTime = remember { mutableStateOf(0L) }
    // Bumped by retry, so the media is set again on the same player.
    val loadAttempt = remember { mutableStateOf(0) }

    val position by player.positionMs.collectAsState()
    val duration by player.durationMs.collectAsState()

    // Series play the resolved link of their episode; movies carry it in their own link.
    val playbackUrl = detail?.let { (it as? SerieDetailModel)?.currentEpisode?.link ?: it.link }

    DisposableEffect(player) {
        player.listener = TvVideoPlayerListener(
            preferSeekableMkvExtractor = preferSeekableMkvExtractor,
            errorMessage = errorMessage,
            isLoading = isLoading,
            showLoading = showLoading,
            showChannelDetailPane = showChannelDetailPane,
            bufferingJob = bufferingJob,
            player = player,
            isTv = isTv,
            shouldPlay = viewModel.shouldPlay,
            scope = scope,
            playbackState = playbackState,
            isSeekEnabled = isSeekEnabled,
            hasRenderedFirstFrame = hasRenderedFirstFrame,
            startupLoadingTimedOut = startupLoadingTimedOut,
            debounceDuration = BUFFERING_DEBOUNCE_MS,
            onPlayStateChanged = viewModel::onPlayPause,
            isPlaying = isPlaying,
            hasStartedPlayback = hasStartedPlayback,
            noSupportedTracksText = "This video has no track the player can play.",
            playbackSuppressionReason = playbackSuppressionReason,
            playWhenReadyState = playWhenReadyState,
        )
        // Pauses while the window is stopped and resumes when it comes back.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP && player.isPlaying.value) {
                shouldResumeWhenVisible.value = true
                player.pause()
            } else if (event == Lifecycle.Event.ON_START && shouldResumeWhenVisible.value) {
                shouldResumeWhenVisible.value = false
                player.play()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        PlayerDisposeEffect(
            lifecycleOwner = lifecycleOwner,
            observer = observer,
            onProgressUpdate = { current, total ->
                viewModel.channel.value?.let { viewModel.onProgressUpdate(it, current, total) }
            },
            player = player,
            shouldResumeWhenVisible = shouldResumeWhenVisible,
        )
    }
    // Registered for picture-in-picture while this screen holds the player.
    DisposableEffect(player) {
        PipState.attach(player)
        PipDetachEffect(player)
    }
    DisposableEffect(Unit) { BufferingJobCancelEffect(bufferingJob) }
    // A native picture (VLC) lies in the chrome host's window over this screen: it gives way to an
    // error message, and leaving the screen hides it with the controls.
    val chromeHost = LocalPlayerChromeHost.current
    LaunchedEffect(chromeHost, errorMessage.value) { chromeHost?.setPictureVisible(errorMessage.value == null) }
    DisposableEffect(chromeHost) { onDispose { chromeHost?.clear() } }
    DisposableEffect(fullscreenController) { FullscreenResetEffect(fullscreenController, isFullscreen) }

    LaunchedEffect(player, playbackUrl, loadAttempt.value) {
        if (playbackUrl.isNullOrBlank()) return@LaunchedEffect
        errorMessage.value = null
        isLoading.value = true
        player.setMedia(playbackUrl, viewModel.progress)
        player.setPlayWhenReady(viewModel.shouldPlay)
    }
    LaunchedEffect(player) {
        delay(STARTUP_LOADING_TIMEOUT_MS)
        startupLoadingTimedOut.value = true
        if (!hasRenderedFirstFrame.value) showChannelDetailPane.value = false
    }
    LaunchedEffect(player) {
        while (true) {
            delay(PROGRESS_REPORT_INTERVAL_MS)
            val current = viewModel.channel.value ?: continue
            if (player.isPlaying.value) {
                viewModel.onProgressUpdate(current, player.positionMs.value, player.durationMs.value)
            }
        }
    }
    LaunchedEffect(duration) { viewModel.updateDuration(duration) }
    LaunchedEffect(lastInteractionTime.value, isPlaying.value) {
        delay(CONTROLS_HIDE_DELAY_MS)
        if (isPlaying.value) isControlsVisible.value = false
    }

    val onPlayPause = {
        markInteraction(isControlsVisible, lastInteractionTime)
        if (player.isPlaying.value) player.pause() else player.play()
    }
    val onSeek = { target: Long ->
        markInteraction(isControlsVisible, lastInteractionTime)
        player.seekTo(target.coerceAtLeast(0L))
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    trackMouseReveal(Ref.LongRef(), isControlsVisible, lastInteractionTime)
                }
            }
            .pointerInput(Unit) { detectTapToReveal(isControlsVisible, lastInteractionTime) }
            .onPreviewKeyEvent { event ->
                if (TvSeekKeyFilter(event) && isSeekEnabled.value) {
                    val step = if (event.key == Key.DirectionLeft) -KEY_SEEK_STEP_MS else KEY_SEEK_STEP_MS
                    onSeek(player.positionMs.value + step)
                    true
                } else {
                    false
                }
            }
            .focusable()
    ) {
        VideoPlayerSurface(player, Modifier.fillMaxSize())

        val error = errorMessage.value
        if (error != null) {
            Column(
                modifier = Modifier.align(Alignment.Center).widthIn(max = 520.dp).testTag("player_error"),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(text = error, color = Color.White, style = MaterialTheme.typography.titleMedium)
                Button(onClick = {
                    viewModel.retryStream()
                    loadAttempt.value += 1
                }) {
                    Text(stringResource(Res.string.retry))
                }
            }
        } else if (showLoading.value || (isLoading.value && !hasRenderedFirstFrame.value)) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }

        if (showChannelDetailPane.value && error == null) {
            detail?.let { current ->
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(32.dp)
                        .widthIn(max = 640.dp)
                ) {
                    Text(current.getTitle(), color = Color.White, style = MaterialTheme.typography.headlineSmall)
                    Text(
                        current.getDescriptionDetail(),
                        color = Color.White.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 4
                    )
                }
            }
        }

        // With a chrome host the controls are published on every composition and the host shows
        // and hides them itself.
        if (error == null && (isControlsVisible.value || chromeHost != null)) {
            PlayerChrome(
                isPlaying = isPlaying.value,
                playbackPosition = position,
                // The player's own length: the view model's duration is 0 below one minute.
                duration = duration.coerceAtLeast(0L),
                onPlayPause = onPlayPause,
                onSeek = onSeek,
                isSeekEnabled = isSeekEnabled.value,
                title = detail?.getTitle(),
                onNextEpisode = playerState.nextEpisode?.let { { viewModel.playNextEpisode() } },
                onEpisodesClick = null,
                onSubtitlesClick = null,
                onSpeedClick = null,
                onFullscreenClick = fullscreenController?.let { controller ->
                    {
                        val next = !isFullscreen.value
                        controller.setFullscreen(next)
                        isFullscreen.value = next
                    }
                },
                onAudioClick = null,
                showEpisodes = false,
                onBackClick = { viewModel.onBackPressed(player.positionMs.value, player.durationMs.value) },
                onSeekingStarted = viewModel::onSeekingStarted,
                onSeekingFinished = viewModel::onSeekingFinished,
                onInteraction = { markInteraction(isControlsVisible, lastInteractionTime) },
                modifier = Modifier.fillMaxSize()
            )
        }

        val nextEpisode = playerState.nextEpisode
        if (nextEpisode != null && (playerState.showNextEpisodePrompt || playerState.showNextEpisodeOverlay)) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(32.dp)
                    .background(Color.Black.copy(alpha = 0.75f), RoundedCornerShape(12.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    "Next: ${nextEpisode.getTitle()}",
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
                if (playerState.isCountingDown) {
                    Text(
                        "Starts in ${playerState.nextEpisodeCountdown} s",
                        color = Color.White.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = viewModel::playNextEpisode) { Text("Play now") }
                    OutlinedButton(onClick = viewModel::cancelNextEpisode) { Text("Cancel") }
                }
            }
        }
    }
}

/**
 * Shows the controls and stamps the time of this interaction, which restarts their hide timer.
 */
internal fun markInteraction(isControlsVisible: MutableState<Boolean>, lastInteractionTime: MutableState<Long>) {
    isControlsVisible.value = true
    lastInteractionTime.value = Clock.System.now().toEpochMilliseconds()
}
