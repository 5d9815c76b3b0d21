/*
 * Shows a searchable list of channels, each with a pin toggle. Loading state, query, channels and
 * pinned ids come from LauncherPinsViewModel's uiState, and query edits and toggles are sent back
 * to it. The body is a spinner while loading, a message when allChannels is empty, and a lazy list
 * otherwise. On TV devices, two FocusRequesters link the search field and the first row's toggle
 * so the D-pad moves between them, and the soft keyboard is hidden while the field has focus.
 * LauncherPinChannelRow draws one stateless card and reports taps through onToggle.
 */
package com.zalledor.viplayer.presentation.ui.launcherpins

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.launcher_pins_empty
import com.zalledor.viplayer.shared.resources.launcher_pins_pin_desc
import com.zalledor.viplayer.shared.resources.launcher_pins_search
import com.zalledor.viplayer.shared.resources.launcher_pins_unpin_desc
import com.zalledor.viplayer.shared.resources.placeholder
import com.zalledor.viplayer.util.extensions.toSafeImageUrl
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LauncherPinsScreen(
    viewModel: LauncherPinsViewModel = koinViewModel(),
    onBack: () -> Unit = {},
) {
    // Every new uiState emission recomposes the screen, so all branches below read the latest
    // snapshot.
    val uiState by viewModel.uiState.collectAsState()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val isTelevision = isTelevisionDevice()
    // Both requesters are remembered, so the same instances survive recomposition and stay
    // attached to their targets. On TV, firstPinFocusRequester is attached only to the toggle in
    // row 0.
    val searchFocusRequester = remember { FocusRequester() }
    val firstPinFocusRequester = remember { FocusRequester() }
    // This is only written by onFocusChanged, which is attached on TV. On other devices it stays
    // false, so the keyboard effect and the D-pad handler never act there.
    var isSearchFocused by remember { mutableStateOf(false) }

    // Keyed on isLoading, so the effect restarts when loading finishes. The first row may not be
    // composed on the frame the flag flips, so requestFocus can return false. Focus is then
    // retried on up to 8 consecutive frames.
    LaunchedEffect(isTelevision, uiState.isLoading) {
        if (isTelevision && !uiState.isLoading && uiState.allChannels.isNotEmpty()) {
            repeat(8) {
                // The effect stops at the first successful request, so focus is not pulled back to
                // the first pin after it lands.
                if (firstPinFocusRequester.requestFocus()) {
                    return@LaunchedEffect
                }
                // Suspends until the next frame so the list can be laid out before the next
                // attempt.
                withFrameNanos { }
            }
        }
    }

    // While the TV search field holds focus, hide is called on three consecutive frames instead of
    // once. A null controller makes every call a no-op.
    LaunchedEffect(isTelevision, isSearchFocused) {
        if (isTelevision && isSearchFocused) {
            repeat(3) {
                keyboardController?.hide()
                withFrameNanos { }
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {}
                },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .focusProperties { canFocus = false }
                .focusTarget()
                .onPreviewKeyEvent { event ->
                    // On TV, D-pad down from the search field hides the keyboard and moves to the first pin.
                    val movesDownFromSearch = isTelevision &&
                        isSearchFocused &&
                        event.type == KeyEventType.KeyDown &&
                        event.key == Key.DirectionDown
                    // Returning false leaves every other key for the focused child, including
                    // typing into the search field.
                    if (!movesDownFromSearch) {
                        return@onPreviewKeyEvent false
                    }
                    keyboardController?.hide()
                    // requestFocus returns false when no first-row toggle is attached, for example
                    // when the list is empty or still loading. Focus then falls back to a normal
                    // downward move.
                    if (!firstPinFocusRequester.requestFocus()) {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                    // The event is consumed so the text field does not also handle the down key.
                    true
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The field's text always comes from uiState.query, so it shows only what the view
            // model has accepted from onQueryChanged.
            OutlinedTextField(
                value = uiState.query,
                onValueChange = viewModel::onQueryChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = 12.dp,
                        bottom = 8.dp
                    )
                    .then(
                        if (isTelevision) {
                            // The down focus property also points at the first pin, so focus
                            // searches that do not pass through the key handler reach the same
                            // target.
                            Modifier
                                .focusRequester(searchFocusRequester)
                                .focusProperties {
                                    down = firstPinFocusRequester
                                }
                                .onFocusChanged { isSearchFocused = it.isFocused }
                        } else {
                            // Off TV, the field keeps the default focus behaviour with no link to
                            // the list.
                            Modifier
                        }
                    ),
                label = { Text(stringResource(Res.string.launcher_pins_search)) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions.Default,
                singleLine = true,
            )
            // Loading is checked first, so a spinner is shown even if channels from an earlier
            // load are still present.
            if (uiState.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            } else if (uiState.allChannels.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(Res.string.launcher_pins_empty),
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Each key is streamId, else name, else an empty string, followed by the
                    // index. For example, two channels with no streamId both named "News" at
                    // positions 3 and 5 get "News-3" and "News-5", so duplicate names or ids never
                    // collide.
                    itemsIndexed(
                        items = uiState.allChannels,
                        key = { index, channel ->
                            val base = channel.streamId
                                ?: channel.name
                                ?: ""
                            "$base-$index"
                        },
                    ) { index, channel ->
                        val isPinned = channel.streamId in uiState.pinnedIds
                        // A row counts as pinned when its streamId is in uiState.pinnedIds. After
                        // togglePin, the new state is only seen once uiState changes; nothing here
                        // flips it locally.
                        LauncherPinChannelRow(
                            channel = channel,
                            isPinned = isPinned,
                            onToggle = {
                                viewModel.togglePin(channel)
                            },
                            pinToggleModifier = if (isTelevision && index == 0) {
                                Modifier
                                    .focusRequester(firstPinFocusRequester)
                                    .focusProperties { up = searchFocusRequester }
                            } else {
                                Modifier
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one channel card from the given values and holds no state. Pinned state and focus wiring
 * come from the caller.
 */
@Composable
internal fun LauncherPinChannelRow(
    channel: ChannelScreenModel,
    isPinned: Boolean,
    onToggle: () -> Unit,
    pinToggleModifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(12.dp)
    // Pinned rows are tinted with primaryContainer at 35% alpha and other rows with surfaceVariant
    // at 30%, so pinned channels stand out in the list.
    val rowBackground = if (isPinned) {
        MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.35f)
    } else {
        MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)
    }

    Card(
        modifier = Modifier
            .fillMaxWidth(),
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = rowBackground
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same placeholder drawable covers the loading, error and fallback states, so the
            // icon slot is never blank.
            AsyncImage(
                model = channel.streamIcon.toSafeImageUrl(),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(8.dp)),
                placeholder = painterResource(Res.drawable.placeholder),
                error = painterResource(Res.drawable.placeholder),
                fallback = painterResource(Res.drawable.placeholder),
                contentScale = ContentScale.Crop,
            )

            // weight(1f) gives the text column all the width left after the image and toggle,
            // which keeps the toggle at the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f),
            ) {
                // A null name is drawn as empty text, so the row keeps its layout.
                Text(
                    text = channel.name ?: "",
                    style = MaterialTheme.typography.titleMedium,
                )
                // A null or blank category adds no second line.
                if (!channel.categoryName.isNullOrBlank()) {
                    Text(
                        text = channel.categoryName,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }

            // The new checked value is ignored. checked always mirrors isPinned from the caller,
            // and onToggle decides what changes.
            IconToggleButton(
                checked = isPinned,
                onCheckedChange = { onToggle() },
                modifier = pinToggleModifier,
            ) {
                Icon(
                    imageVector = ViIcons.pushPin,
                    contentDescription = if (isPinned) {
                        stringResource(Res.string.launcher_pins_unpin_desc)
                    } else {
                        stringResource(Res.string.launcher_pins_pin_desc)
                    },
                    tint = if (isPinned) {
                        // Pinned toggles use the primary colour and unpinned ones
                        // onSurfaceVariant, matching the row background tint.
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )
            }
        }
    }
}
