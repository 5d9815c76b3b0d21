/*
 * Small top-level helpers for the home screen: accessors that read or write Compose state holders
 * owned by callers, click handlers that choose between casting, a premium prompt or navigation
 * through the view model, and builders that add header, placeholder and featured rows. None of
 * these keeps state of its own; each only reads or mutates the holders passed in. A channel click
 * tries the remote send first and navigates locally only when that send returns false.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import com.zalledor.viplayer.core.player.PlayerState
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.HomeScreenModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.navigation.Detail
import com.zalledor.viplayer.presentation.navigation.LiveTV
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.presentation.navigation.Premium
import com.zalledor.viplayer.presentation.navigation.Series
import com.zalledor.viplayer.presentation.ui.components.LanCastUiState

private fun featuredBannerIsPlaying(isPlaying: MutableState<Boolean>): Boolean =
    isPlaying.value

private fun setFeaturedBannerIsPlaying(isPlaying: MutableState<Boolean>, value: Boolean) {
    isPlaying.value = value
}

private fun featuredBannerPlayerState(playerState: MutableState<PlayerState>): PlayerState =
    playerState.value

private fun setFeaturedBannerPlayerState(playerState: MutableState<PlayerState>, state: PlayerState) {
    playerState.value = state
}

/**
 * The outer value unwraps the State and the inner one unwraps the Dp, so callers get a raw float
 * in dp units rather than pixels.
 */
private fun featuredBannerAnimatedHeight(animatedHeight: State<Dp>): Float =
    animatedHeight.value.value

private fun featuredBannerAnimatedWidth(animatedWidth: State<Dp>): Float =
    animatedWidth.value.value

private fun contentCardIsFocused(isFocused: MutableState<Boolean>): Boolean =
    isFocused.value

private fun setContentCardIsFocused(isFocused: MutableState<Boolean>, value: Boolean) {
    isFocused.value = value
}

private fun contentCardScale(scale: State<Float>): Float =
    scale.value

private fun contentCardAlphaAnimation(alphaAnimation: State<Float>): Float =
    alphaAnimation.value

private fun resilientAsyncImageCurrentModel(currentModel: MutableState<String?>): String? =
    currentModel.value

private fun setResilientAsyncImageCurrentModel(currentModel: MutableState<String?>, s: String) {
    currentModel.value = s
}

private fun resilientAsyncImageRetriedWithHttp(retriedWithHttp: MutableState<Boolean>): Boolean =
    retriedWithHttp.value

private fun setResilientAsyncImageRetriedWithHttp(retriedWithHttp: MutableState<Boolean>, value: Boolean) {
    retriedWithHttp.value = value
}

private fun homeScreenCastClick(
    castUiState: LanCastUiState,
    premiumStatus: State<PremiumStatus>,
    showPremiumPrompt: MutableState<Boolean>,
) {
    // Casting is gated on premium status; a non-premium user only raises the prompt flag, which
    // homeScreenPremiumClick later clears.
    if (premiumStatus.value.isPremium) castUiState.onCastClick()
    else showPremiumPrompt.value = true
}

private fun homeScreenCategoryClick(viewModel: HomeViewModel, type: Int?) {
    // Only type 1 opens live TV, with no stream preselected; every other value, null included,
    // goes to showCategory.
    if (type == 1) viewModel.navigate(LiveTV())
    else viewModel.showCategory(type)
}

private fun homeScreenChannelClick(
    castUiState: LanCastUiState,
    viewModel: HomeViewModel,
    isTv: Boolean,
    channel: ChannelScreenModel,
) {
    // A channel with a null streamId does nothing at all: it neither casts nor navigates.
    channel.streamId?.let { streamId ->
        val isChannel = channel.isLiveChannel
        val isSerie = channel.detail is SerieDetailModel
        val currentTime = channel.detail?.currentTime
        // The cast is guarded by isSerie, so a non-series detail yields a null episode id, as does
        // a series with no current episode.
        val existingSeriesId = if (isSerie) (channel.detail as SerieDetailModel).currentEpisode?.id else null

        // Try sending to remote first. If it sends, don't navigate locally.
        if (castUiState.sendPlayIfConnected(
                streamId = streamId,
                isChannel = isChannel,
                isSerie = isSerie,
                existingSeriesId = existingSeriesId,
                streamTitle = channel.name,
                currentTime = currentTime
            )
        ) return

        // Order matters: a live channel is matched first, so it always opens live TV whether or
        // not the device is a TV.
        when {
            channel.isLiveChannel -> viewModel.navigate(LiveTV(streamId))
            // Off TV, series open the series page and everything else opens the detail page.
            !isTv -> {
                // A null channel name is passed on as an empty string.
                if (channel.detail is SerieDetailModel) viewModel.navigate(Series(streamId, channel.name ?: ""))
                else viewModel.navigate(Detail(streamId))
            }

            else -> {
                // On TV the player opens directly, and isSerie tells it whether the stream is a
                // series episode.
                if (channel.detail is SerieDetailModel) viewModel.navigate(Player(streamId, isSerie = true))
                else viewModel.navigate(Player(streamId, isSerie = false))
            }
        }
    }
}

private fun homeScreenPremiumClick(viewModel: HomeViewModel, showPremiumPrompt: MutableState<Boolean>) {
    // The prompt flag is cleared before navigating to the premium screen.
    showPremiumPrompt.value = false
    viewModel.navigate(Premium)
}

/**
 * This and the next two handlers accept their argument and ignore it, so a caller can wire them in
 * where a callback is required but should do nothing.
 */
private fun homeScreenStatelessNoOpType(type: Int?) = Unit

private fun homeScreenStatelessNoOpChannelA(channel: ChannelScreenModel) = Unit

private fun homeScreenStatelessNoOpChannelB(channel: ChannelScreenModel) = Unit

private fun homeScreenStatelessScreenFocusChanged(
    isScreenFocused: MutableState<Boolean>,
    focus: androidx.compose.ui.focus.FocusState,
) {
    // FocusState.hasFocus is true when this node or any of its children holds focus.
    isScreenFocused.value = focus.hasFocus
}

@Composable
private fun homeScreenStatelessHeader(
    isHeaderFocused: MutableState<Boolean>,
    changeType: (Int) -> Unit,
    openSearch: () -> Unit,
    openSettings: () -> Unit,
    isTv: Boolean,
    isCastEnabled: Boolean,
    castDeviceName: String?,
    onCastClick: () -> Unit,
    state: HomeScreenModel?,
    headerFocusRequester: androidx.compose.ui.focus.FocusRequester,
) {
    // The wrapper records whether focus is anywhere inside the header.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.onFocusChanged { isHeaderFocused.value = it.hasFocus },
        contentAlignment = Alignment.TopStart
    ) {
        Header(
            changeType, openSearch, openSettings, isTv, isCastEnabled, castDeviceName, onCastClick,
            state?.type, headerFocusRequester
        )
    }
}

private fun homeScreenStatelessPlaceholders(
    cardWidth: Int,
    lazyColumn: androidx.compose.foundation.lazy.LazyListScope,
) {
    // Always adds exactly three placeholder rows, each sized by cardWidth.
    lazyColumn.items(3) { CreateCategoryPlaceholder(cardWidth) }
}

private fun homeScreenStatelessFeatured(
    featured: List<ChannelScreenModel>,
    callback: (ChannelScreenModel) -> Unit,
    requestDetail: (ChannelScreenModel) -> Unit,
    autoPlayFeaturedTrailers: Boolean,
    lazyColumn: androidx.compose.foundation.lazy.LazyListScope,
) {
    // Adds one banner per featured channel, so an empty list adds no rows.
    lazyColumn.items(featured) { channel ->
        FeaturedBannerItem(channel, callback, requestDetail, autoPlayFeaturedTrailers)
    }
}
