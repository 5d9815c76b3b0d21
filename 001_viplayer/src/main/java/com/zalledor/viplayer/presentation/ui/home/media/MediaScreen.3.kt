/*
 * Shows a horizontally scrolling row of continue-watching channels under a localized heading, with
 * details of the focused channel shown below it. On TV, each item can take focus: focusing one
 * records its index, selects it for the info panel and notifies the parent. Up and down key
 * presses on the whole column are consumed and become row moves, or a hand-off upward from the
 * first row. On touch devices, a tap records the index and fires the callback. The parent passes
 * in focus requesters, and the remembered index decides which item carries the shared row
 * requester.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.continue_watching
import org.jetbrains.compose.resources.stringResource

@Composable
fun ContinueWatchingRow(
    items: List<ChannelScreenModel>,
    isTv: Boolean,
    callback: (ChannelScreenModel) -> Unit,
    isTopRow: Boolean = false,
    topRowFocusRequester: FocusRequester = remember { FocusRequester() },
    onUpFromTopRow: () -> Unit = {},
    rowIndex: Int = 0,
    rowFocusRequester: FocusRequester? = null,
    onRowFocused: () -> Unit = {},
    onMoveRow: (Int) -> Unit = {}
) {
    // There is one requester per item, rebuilt whenever the item count changes, so indices always
    // line up with items; a new list of the same size keeps the old requesters.
    val focusRequesters = remember(items.size) { List(items.size) { FocusRequester() } }
    val lazyListState = rememberLazyListState()
    var selectedItem by remember { mutableStateOf<ChannelScreenModel?>(null) }
    // rememberSaveable keeps this index through saved-state restoration, so the row requester can
    // be placed back on the last focused item.
    var lastFocusedIndex = rememberSaveable { mutableIntStateOf(0) }
    
    // Clamp the saved index to the current list bounds
    val validIndex = if (items.isEmpty()) 0 else lastFocusedIndex.intValue.coerceIn(0, items.lastIndex)
    
    androidx.compose.foundation.layout.Column(
        modifier = androidx.compose.ui.Modifier
            .padding(16.dp)
            .then(
                if (isTv) {
                    // The preview handler runs before the children see the event, so up and down
                    // never reach the LazyRow's own focus search. Only KeyDown is handled, so the
                    // matching key-up does not trigger a second move.
                    androidx.compose.ui.Modifier.onPreviewKeyEvent { event ->
                        if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                        when (event.key) {
                            Key.DirectionUp -> {
                                // The first row hands focus upward; other rows move to the previous row.
                                if (rowIndex == 0) onUpFromTopRow() else onMoveRow(-1)
                                // Returning true consumes the key, so the default focus traversal
                                // does not also move focus.
                                true
                            }
                            Key.DirectionDown -> {
                                // Move to the next row.
                                onMoveRow(1)
                                // Returning false for the other keys leaves left, right and select
                                // to the row and its items.
                                true
                            }
                            else -> false
                        }
                    }
                } else androidx.compose.ui.Modifier
            ),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        
        Text(text = stringResource(Res.string.continue_watching), fontSize = 20.sp)
        
        androidx.compose.foundation.layout.BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            // On the top row on TV, the row itself carries topRowFocusRequester and is focusable,
            // so the parent can focus the container as well as an item.
            LazyRow(
                state = lazyListState,
                modifier = Modifier
                    .then(
                        if (isTv && isTopRow) Modifier.focusRequester(topRowFocusRequester) else Modifier
                    )
                    .focusable()
            ) {
                items(items.size) { index ->
                    val mediaFocusRequester = if (isTv && isTopRow) {
                        // Only on the top row on TV does the item at validIndex use the parent's
                        // rowFocusRequester, so requesting row focus lands on the remembered item.
                        // For example, a saved index of 7 with 5 items clamps to 4, so the last
                        // item gets it.
                        if (index == validIndex && rowFocusRequester != null) {
                            rowFocusRequester
                        } else {
                            focusRequesters[index]
                        }
                    } else {
                        focusRequesters[index]
                    }
                    val modifier = if (isTv) {
                        Modifier
                            .focusRequester(mediaFocusRequester)
                            .onFocusChanged { state ->
                                if (state.isFocused) {
                                    // The index is saved first, then the info panel's item is set,
                                    // and then the parent learns that this row holds focus.
                                    lastFocusedIndex.intValue = index
                                    selectedItem = items[index]
                                    onRowFocused()
                                }
                            }
                            .clickable { callback(items[index]) }
                            .width(width = 180.dp)
                    } else {
                        // Without TV focus tracking, selectedItem is never set here, so the info
                        // panel below stays hidden.
                        Modifier
                            .clickable {
                                lastFocusedIndex.intValue = index
                                callback(items[index])
                            }
                            .width(width = 180.dp)
                    }
                    androidx.compose.foundation.layout.Column(modifier = modifier) {
                        Text(text = items[index].name, fontSize = 12.sp)
                    }
                }
            }
        }
        
        // Show info below
        var itemToShow = selectedItem
        // Details appear only after some item has gained focus, which happens only on TV.
        if (itemToShow != null) {
            com.zalledor.viplayer.presentation.ui.home.ShowInfo(itemToShow)
        }
    }
}
