/*
 * Builds one titled row for a category and keeps the state that row needs: scroll position, the
 * selected channel, focus requesters and the last focused index. The caller's isTv flag picks the
 * TV or phone content builder, and that state is passed to it. The selected channel is given to
 * both builders, and whenever it holds a value, ShowInfo is composed after the column.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.util.TvPivotBringIntoViewSpec

// Lays out a category title followed by either a TV pivot row or a phone row of its channels.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryRow(
    category: CategoryModel,
    callback: (channel: ChannelScreenModel) -> Unit,
    requestDetail: (channel: ChannelScreenModel) -> Unit,
    isTv: Boolean,
    autoPlayFeaturedTrailers: Boolean
) {
    // Only one row is ever composed, so whichever branch runs uses this one scroll state.
    val state = rememberLazyListState()

    val channelHeight = 210.dp
    val selectedItem = remember { mutableStateOf<ChannelScreenModel?>(null) }
    val focusRowRequester = remember { FocusRequester() }
    // Keyed on the channel count, so there is exactly one requester per channel: 5 channels give 5
    // requesters. If the count changes, a fresh list replaces the old one.
    val focusRequesters = remember(category.channels.size) {
        List(category.channels.size) { FocusRequester() }
    }
    // Survives recreation through rememberSaveable and starts at 0, the first channel. It is
    // handed only to the TV builder.
    val lastFocusedIndex = rememberSaveable { mutableIntStateOf(0) }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = categoryTitle(category),
            fontSize = 20.sp,
        )
        if (isTv) {
            // This replaces how focused children are scrolled into view, and only for the TV row
            // inside this provider.
            CompositionLocalProvider(
                LocalBringIntoViewSpec provides TvPivotBringIntoViewSpec(0.1f)
            ) {
                categoryRowContentTv(
                    channelHeight,
                    focusRowRequester,
                    lastFocusedIndex,
                    focusRequesters,
                    category,
                    state,
                    callback,
                    autoPlayFeaturedTrailers,
                    requestDetail,
                    selectedItem
                )
            }
        } else {
            // The box's own scope is passed as the first argument, so the phone builder can read
            // the measured width constraints.
            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                categoryRowContentPhone(
                    this,
                    state,
                    category,
                    callback,
                    autoPlayFeaturedTrailers,
                    requestDetail,
                    selectedItem
                )
            }
        }
    }

    // This sits outside the Column, so it takes none of its padding or size animation. A null
    // value composes nothing.
    selectedItem.value?.let { info ->
        ShowInfo(info)
    }

}
