/*
 * The live TV screen. It draws the view model's player, an action bar (channel list, previous and
 * next channel, last channel, favourite, settings, fullscreen), the info overlay with the programme
 * on now and next, the channel drawer with its categories, pins and reordering, and the settings
 * panel with the audio tracks and the aspect ratio. The first category shown is the one of the
 * route's channel, else the one used last, else the first. Digits pick a channel by number, Page
 * Up and Page Down zap. While the screen stands, the player is registered with PipState.
 */
package com.zalledor.viplayer.presentation.ui.player.live

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.core.player.PipState
import com.zalledor.viplayer.core.player.VideoPlayerSurface
import com.zalledor.viplayer.presentation.model.AspectRatio
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.EpgProgram
import com.zalledor.viplayer.presentation.ui.components.LocalPlayerFullscreenController
import com.zalledor.viplayer.presentation.ui.guide.formatTime
import com.zalledor.viplayer.presentation.ui.player.LocalPlayerChromeHost
import com.zalledor.viplayer.presentation.ui.player.PlayerIcons
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.retry
import org.jetbrains.compose.resources.stringResource

/**
 * Plays live channels through [viewModel]. The channel list opens from the action bar; picking a
 * channel there plays it, and the previous and next buttons zap through the list of the current
 * category.
 */
@Composable
fun LiveTvScreen(viewModel: LiveTvViewModel, modifier: Modifier = Modifier) {
    // The state is kept as a State object rather than delegated, so the launched effect below can
    // read state.value when it runs. The ui snapshot taken further down is fixed for one
    // composition and could be stale by then.
    val state = viewModel.uiState.collectAsState()
    val isFavorite by viewModel.isFavorite.collectAsState()
    val tracks by viewModel.currentTracks.collectAsState()
    val firstFrameVersion by viewModel.firstFrameVersion.collectAsState()
    val lastLiveCategoryId by viewModel.lastLiveCategoryId.collectAsState()
    val isLastLiveCategoryLoaded by viewModel.isLastLiveCategoryLoaded.collectAsState()
    val isInitialChannelResolved by viewModel.isInitialChannelResolved.collectAsState()
    val categories = viewModel.pagedCategories.collectAsLazyPagingItems()
    val channels = viewModel.pagedChannels.collectAsLazyPagingItems()
    val fullscreenController = LocalPlayerFullscreenController.current
    // This flag holds only what this screen last asked the fullscreen controller for. It starts
    // false, is flipped by the fullscreen button, and is also handed to the tap handler and the
    // reset effect.
    val isFullscreen = remember { mutableStateOf(false) }
    // True while a channel switch waits for its first frame. The timer effect sets it, the
    // first-frame effect clears it, and the overlay reads it to show the spinner.
    val switchingChannel = remember { mutableStateOf(false) }
    // Lambdas built during this composition, including the published controls, capture this
    // snapshot.
    val ui = state.value

    // The effect is keyed on the view model, so a new view model attaches its own player. The
    // block's result, PipDetachEffect(viewModel), is the dispose action that runs when the screen
    // leaves or the key changes.
    DisposableEffect(viewModel) {
        PipState.attach(viewModel.player)
        PipDetachEffect(viewModel)
    }
    // The effect restarts whenever the controller instance changes. Its body and dispose action
    // are built from the controller and the local fullscreen flag.
    DisposableEffect(fullscreenController) { FullscreenResetEffect(fullscreenController, isFullscreen) }
    val chromeHost = LocalPlayerChromeHost.current
    // The host may be absent. When the screen leaves or the host changes, the old host is cleared
    // of the overlay published at the bottom of this screen.
    DisposableEffect(chromeHost) { onDispose { chromeHost?.clear() } }

    // Opens the first category once the route's channel and the saved category are known.
    val firstCategory = if (categories.itemCount > 0) categories[0] else null
    // The effect reruns when any key changes. firstCategory is a key so that the choice can be
    // made once the first page of categories has loaded.
    LaunchedEffect(isInitialChannelResolved, isLastLiveCategoryLoaded, firstCategory) {
        // The choice needs three things: the route's channel resolved, the saved category read,
        // and at least one category loaded. If any is missing, nothing happens yet.
        if (!isInitialChannelResolved || !isLastLiveCategoryLoaded || firstCategory == null) return@LaunchedEffect
        // Once any category is current, whether picked here or by the user, later reruns leave it
        // alone.
        if (state.value.currentCategory != null) return@LaunchedEffect
        // The playing channel's category wins. Only if there is no playing channel, or its
        // categoryId is null, is the last saved category used.
        val wanted = state.value.playingChannel?.categoryId ?: lastLiveCategoryId
        // Only categories already loaded are searched, and unloaded slots give null and are
        // skipped. If the wanted category lies beyond the loaded ones, the first category is used
        // instead.
        val category = (0 until categories.itemCount)
            .firstNotNullOfOrNull { index -> categories[index]?.takeIf { it.id == wanted } }
            ?: firstCategory
        viewModel.onCategorySelectedPaged(category)
    }
    // A spinner covers the picture from a channel switch until its first frame.
    LaunchedEffect(ui.playingChannel?.streamId) { SwitchingChannelIndicatorTimer(state, switchingChannel).run() }
    // This also runs once on the first composition, and again every time the view model bumps
    // firstFrameVersion.
    LaunchedEffect(firstFrameVersion) { SwitchingChannelClearer(switchingChannel).run() }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(fullscreenController, FullscreenTapHandler(fullscreenController, isFullscreen))
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // This is the offset of the pressed key's code from Key.Zero. Only offsets 0 to 9
                // are treated as a typed digit, and every other key falls through.
                val digit = event.key.keyCode - Key.Zero.keyCode
                // The channel keys are tested before the digit check, so they never reach
                // onNumberInput.
                when {
                    // The paged channel list is passed along so the view model zaps within the
                    // items of the category now shown.
                    event.key == Key.PageDown || event.key == Key.ChannelDown -> viewModel.onNextChannel(channels)
                    event.key == Key.PageUp || event.key == Key.ChannelUp -> viewModel.onPreviousChannel(channels)
                    // The view model collects the digits. Its pending text is shown at the top
                    // right further down.
                    digit in 0L..9L -> viewModel.onNumberInput(digit.toInt(), channels)
                    else -> return@onPreviewKeyEvent false
                }
                // Returning true consumes the key so it is not passed on. The false branches above
                // let other keys through to the focused children.
                true
            }
            .focusable()
    ) {
        // A null ratio lets the surface fill the whole box. Otherwise the surface is centred and
        // sized to that width-to-height ratio.
        val ratio = ui.aspectRatio.value
        VideoPlayerSurface(
            viewModel.player,
            if (ratio != null) Modifier.align(Alignment.Center).aspectRatio(ratio) else Modifier.fillMaxSize()
        )

        // With a native picture (VLC) the chrome host draws the controls in its window over the
        // video; otherwise they lie over the picture here.
        val controls: @Composable () -> Unit = {
            Box(Modifier.fillMaxSize()) {
                val error = ui.playbackError
                // An error takes precedence, so the spinner is not shown while the error block is
                // visible.
                if (error != null) {
                    Column(
                        modifier = Modifier.align(Alignment.Center).testTag("live_error"),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        Icon(LiveTvIcons.warning, contentDescription = null, tint = Color.White)
                        Text(error, color = Color.White, style = MaterialTheme.typography.titleMedium)
                        // The retry button calls retryPlayback on the view model.
                        Button(onClick = viewModel::retryPlayback) { Text(stringResource(Res.string.retry)) }
                    }
                } else if (ui.isRetrying || switchingChannel.value) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }

                // An empty string means no digits are pending, so nothing is drawn.
                if (ui.pendingChannelNumber.isNotEmpty()) {
                    Text(
                        ui.pendingChannelNumber,
                        color = Color.White,
                        style = MaterialTheme.typography.displaySmall,
                        modifier = Modifier.align(Alignment.TopEnd).padding(32.dp)
                    )
                }

                Row(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 8.dp, end = 8.dp)
                        .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(24.dp))
                ) {
                    // The action object is used directly as the click handler, so it must be a
                    // function with no arguments.
                    LiveAction(LiveTvIcons.list, "Channels", ToggleChannelListAction(viewModel))
                    LiveAction(LiveTvIcons.skipPrevious, "Previous channel") { viewModel.onPreviousChannel(channels) }
                    LiveAction(LiveTvIcons.skipNext, "Next channel") { viewModel.onNextChannel(channels) }
                    // This icon comes straight from ViIcons, since LiveTvIcons has no history
                    // entry.
                    LiveAction(ViIcons.history, "Last channel", viewModel::onLastChannelRequested)
                    LiveAction(
                        if (isFavorite) LiveTvIcons.favorite else LiveTvIcons.favoriteBorder,
                        "Favourite",
                        ToggleFavoriteAction(viewModel)
                    )
                    LiveAction(LiveTvIcons.settings, "Settings", ToggleSettingsAction(viewModel))
                    // The fullscreen button exists only when a controller is provided.
                    fullscreenController?.let { controller ->
                        LiveAction(
                            if (isFullscreen.value) LiveTvIcons.fullscreenExit else LiveTvIcons.fullscreen,
                            "Fullscreen"
                        ) {
                            // The new value is computed once, sent to the controller, and then
                            // mirrored in the local flag, so the icon follows what was asked.
                            val next = !isFullscreen.value
                            controller.setFullscreen(next)
                            isFullscreen.value = next
                        }
                    }
                }

                val playing = ui.playingChannel
                // The overlay needs both the visibility flag and a playing channel; without a
                // channel there is nothing to describe.
                if (ui.isOverlayVisible && playing != null) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .background(Color.Black.copy(alpha = 0.7f))
                            .padding(horizontal = 32.dp, vertical = 16.dp)
                            .testTag("live_info")
                    ) {
                        // listOfNotNull drops a missing number or name. A channel numbered 5 named
                        // News reads "5  News"; without a number it reads "News".
                        Text(
                            listOfNotNull(playing.num?.toString(), playing.name).joinToString("  "),
                            color = Color.White,
                            style = MaterialTheme.typography.titleLarge
                        )
                        // Each programme line appears only when the view model has that programme.
                        ui.currentProgram?.let { ProgramLine("Now", it) }
                        ui.nextProgram?.let { ProgramLine("Next", it) }
                    }
                }

                if (ui.isChannelListVisible) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .fillMaxHeight()
                            .width(360.dp)
                            .background(Color.Black.copy(alpha = 0.85f))
                            .padding(12.dp)
                            .testTag("live_drawer")
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The header shows the current category's title, or "Categories"
                            // before one is chosen. Tapping it switches between the category list
                            // and the channel list.
                            Text(
                                ui.currentCategory?.title ?: "Categories",
                                color = Color.White,
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier.weight(1f).clickable {
                                    if (ui.isCategoryListVisible) viewModel.showChannels() else viewModel.onShowCategories()
                                }
                            )
                            LiveAction(ViIcons.viewList, "Reorder channels", ToggleChannelReorderModeAction(viewModel))
                            LiveAction(LiveTvIcons.close, "Close channel list", viewModel::closeChannelList)
                        }
                        if (ui.isCategoryListVisible) {
                            // Remembering the action per view model hands every row the same
                            // object across recompositions.
                            val onCategory = remember(viewModel) { CategorySelectedAction(viewModel) }
                            LazyColumn {
                                // A slot whose item is not loaded yet returns null, and that row
                                // is skipped.
                                items(categories.itemCount) { index ->
                                    val category = categories[index] ?: return@items
                                    Text(
                                        category.title,
                                        color = if (category.id == ui.currentCategory?.id) {
                                            MaterialTheme.colorScheme.primary
                                        } else {
                                            Color.White
                                        },
                                        modifier = Modifier.fillMaxWidth().clickable { onCategory(category) }.padding(10.dp)
                                    )
                                }
                            }
                        } else {
                            LazyColumn {
                                items(channels.itemCount) { index ->
                                    val channel = channels[index] ?: return@items
                                    // isPlaying also requires a non-null streamId. Otherwise a
                                    // channel without an id would match when nothing plays and the
                                    // playing id is null as well.
                                    ChannelDrawerRow(
                                        channel = channel,
                                        isPlaying = channel.streamId != null && channel.streamId == ui.playingChannel?.streamId,
                                        isPinned = channel.streamId in ui.pinnedChannelIds,
                                        isReordering = ui.isReorderingChannels,
                                        onClick = { viewModel.onChannelSelected(channel, keepChannelListOpen = true) },
                                        onPin = { viewModel.toggleChannelPin(channels, channel) },
                                        onMove = { delta ->
                                            viewModel.moveHighlightedChannel(channels, delta, channel.streamId)
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

                if (ui.isSettingsVisible) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .fillMaxHeight()
                            .width(300.dp)
                            .background(Color.Black.copy(alpha = 0.85f))
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        Text("Audio", color = Color.White, style = MaterialTheme.typography.titleMedium)
                        // With no tracks, this hint is shown and the loop below draws nothing.
                        if (tracks.isEmpty()) {
                            Text("No audio tracks", color = Color.White.copy(alpha = 0.6f))
                        }
                        // The label falls back in order: its own text unless blank, then the
                        // language, then the id. A track with a blank label and language "eng"
                        // shows "eng".
                        tracks.forEach { track ->
                            SettingsOption(track.label.ifBlank { track.language ?: track.id }, track.isSelected) {
                                viewModel.setAudioTrack(track)
                            }
                        }
                        Text("Aspect ratio", color = Color.White, style = MaterialTheme.typography.titleMedium)
                        // The when is an expression over every entry, so a new AspectRatio value
                        // will not compile until it gets a label here.
                        AspectRatio.entries.forEach { option ->
                            val label = when (option) {
                                AspectRatio.RATIO_16_9 -> "16:9"
                                AspectRatio.RATIO_4_3 -> "4:3"
                                AspectRatio.STRETCH -> "Stretch"
                            }
                            // An option is ticked when it equals the ratio in the current
                            // snapshot.
                            SettingsOption(label, ui.aspectRatio == option) { viewModel.setAspectRatio(option) }
                        }
                        LiveAction(LiveTvIcons.close, "Close settings", viewModel::closeSettings)
                    }
                }
            }
        }
        // Without a host, the controls are drawn here. With one, SideEffect publishes the freshly
        // built lambda after every successful composition, so the host always draws the latest
        // snapshot.
        if (chromeHost == null) controls() else SideEffect { chromeHost.publishOverlay(controls) }
    }
}

/** One icon button of the live screen, described by [label] for screen readers and tests. */
@Composable
private fun LiveAction(icon: ImageVector, label: String, onClick: () -> Unit) {
    // The label doubles as the content description, which screen readers and tests use to find the
    // button.
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = label, tint = Color.White)
    }
}

/** "Now" or "Next" with the programme's title and its start and end time. */
@Composable
private fun ProgramLine(label: String, program: EpgProgram) {
    // The line is built as label, two spaces, start, en dash, end, two spaces, title. It is kept
    // to one line and cut with an ellipsis.
    Text(
        "$label  ${formatTime(program.startTime)} \u2013 ${formatTime(program.endTime)}  ${program.title}",
        color = Color.White.copy(alpha = 0.85f),
        style = MaterialTheme.typography.bodyMedium,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * One channel of the drawer: number and name, marked while it plays, with a pin button and, in
 * reorder mode, buttons that move it up or down.
 */
@Composable
private fun ChannelDrawerRow(
    channel: ChannelScreenModel,
    isPlaying: Boolean,
    isPinned: Boolean,
    isReordering: Boolean,
    onClick: () -> Unit,
    onPin: () -> Unit,
    onMove: (Int) -> Unit,
) {
    // The playing channel gets a translucent primary-coloured background; all other rows stay
    // transparent.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isPlaying) MaterialTheme.colorScheme.primary.copy(alpha = 0.3f) else Color.Transparent,
                RoundedCornerShape(8.dp)
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            listOfNotNull(channel.num?.toString(), channel.name).joinToString("  "),
            color = Color.White,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        // The comparison with true treats a null favourite as not favourite.
        if (channel.favorite == true) {
            Icon(LiveTvIcons.favorite, contentDescription = null, tint = Color.White, modifier = Modifier.size(16.dp))
        }
        if (isReordering) {
            // The delta is -1 for up and 1 for down. The drawer passes it on to
            // moveHighlightedChannel.
            LiveAction(PlayerIcons.expandLess, "Move up") { onMove(-1) }
            LiveAction(PlayerIcons.expandMore, "Move down") { onMove(1) }
        }
        // The pin button shows in every row, not only in reorder mode. It is tinted with the
        // primary colour when pinned and dimmed otherwise.
        IconButton(onClick = onPin) {
            Icon(
                LiveTvIcons.pushPin,
                contentDescription = if (isPinned) "Unpin" else "Pin",
                tint = if (isPinned) MaterialTheme.colorScheme.primary else Color.White.copy(alpha = 0.4f)
            )
        }
    }
}

/** A selectable line of the settings panel, ticked while [selected]. */
@Composable
private fun SettingsOption(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = Color.White, modifier = Modifier.weight(1f))
        // Only the selected option gets the tick, and the row keeps the same layout either way.
        if (selected) Icon(LiveTvIcons.check, contentDescription = null, tint = Color.White)
    }
}
