/*
 * Shows one category as a horizontal, paged row of channel cards that are sized to fit the
 * available width. The caller supplies a paging flow for the category, and the composable collects
 * it into lazy items that grow as pages load. Clicking a card stores that channel as the
 * selection, then calls requestDetail with the channel and callback with its id, in that order.
 */
package com.zalledor.viplayer.presentation.ui.home.media

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelModel
import com.zalledor.viplayer.presentation.ui.util.shelfCardMetrics
import kotlinx.coroutines.flow.Flow

@Composable
fun CategoryWithChannelsRow(
    category: CategoryModel,
    isTv: Boolean,
    requestDetail: (ChannelModel) -> Unit,
    pagedChannelsForCategory: (CategoryModel) -> Flow<PagingData<ChannelModel>>,
    callback: (Int) -> Unit,
    isTopRow: Boolean,
    topRowFocusRequester: FocusRequester? = null,
    onUpFromTopRow: (() -> Unit)? = null,
    rowIndex: Int,
    rowFocusRequester: FocusRequester,
    onRowFocused: () -> Unit,
    onMoveRow: (Int) -> Unit,
) {
    // The caller's flow for this category is collected into items whose count and entries update
    // as each page arrives.
    val channelsPagingItems = pagedChannelsForCategory(category).collectAsLazyPagingItems()
    val lazyListState = rememberLazyListState()
    // remember keeps the selection across recompositions; it stays null until a card is clicked.
    var selectedItem by remember { mutableStateOf<ChannelModel?>(null) }

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Card size, gap and padding follow the available width.
        val shelf = shelfCardMetrics(maxWidth)

        LazyRow(
            modifier = Modifier
                .height(shelf.cardHeight),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = shelf.contentPadding),
            horizontalArrangement = Arrangement.spacedBy(shelf.gap)
        ) {
            // itemCount can include slots that are not loaded yet. Indexing returns null for
            // those, so they render no card, and the same access lets paging fetch further pages
            // as the row scrolls.
            items(count = channelsPagingItems.itemCount) { index ->
                val channelModel = channelsPagingItems[index] ?: return@items

                // Fixing every card to the shelf's width and height keeps all cards the same size
                // as the row.
                Box(
                    modifier = Modifier
                        .width(shelf.cardWidth)
                        .height(shelf.cardHeight)
                ) {
                    // On click, the selection is set before requestDetail and callback run.
                    ChannelCard(
                        initialIsFavorite = channelModel.favorite,
                        channel = channelModel,
                        onClick = { channel ->
                            selectedItem = channel
                            requestDetail(channel)
                            callback(channel.id)
                        },
                        onFavoriteToggle = {},
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}
