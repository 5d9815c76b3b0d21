/*
 * Builds the home screen by collecting the view model's flows into Compose state, sizing cards
 * from the window width and passing everything with callbacks to HomeScreenStateless. Casting is
 * gated by premium status: a non-premium tap on the cast button raises a local flag that shows
 * PremiumPrompt instead of the device picker. Play requests go to the LAN cast state when casting
 * is enabled on a non-TV device, otherwise to the view model.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.navigation.Search
import com.zalledor.viplayer.presentation.ui.components.LanCastPickerHost
import com.zalledor.viplayer.presentation.ui.components.PremiumPrompt
import com.zalledor.viplayer.presentation.ui.components.rememberLanCastUiState
import com.zalledor.viplayer.presentation.ui.util.WindowWidthSizeClass
import com.zalledor.viplayer.presentation.ui.util.currentWindowWidthDp
import com.zalledor.viplayer.presentation.ui.util.currentWindowWidthSizeClass
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun HomeScreen(viewModel: HomeViewModel = koinViewModel()) {
    // The 32 dp is subtracted before dividing, so in a MEDIUM window 600 dp wide, 568 / 3.5 =
    // 162.28 truncates to a card width of 162.
    val screenWidth = currentWindowWidthDp() - 32
    val windowSizeClass = currentWindowWidthSizeClass()
    // Wider windows show more cards per row; the width never drops below 1.
    val cardWidth = when (windowSizeClass) {
        WindowWidthSizeClass.MEDIUM -> (screenWidth / 3.5).toInt().coerceAtLeast(1)
        WindowWidthSizeClass.EXPANDED -> (screenWidth / 5.5).toInt().coerceAtLeast(1)
        else -> (screenWidth / 2.5).toInt().coerceAtLeast(1)
    }
    val coroutineScope = rememberCoroutineScope()
    val state by viewModel.state.collectAsState()
    val featured by viewModel.featured.collectAsState()
    val appSettings by viewModel.appSettings.collectAsState()
    val premiumStatus by viewModel.premiumStatus.collectAsState()
    // Plain remember keeps the flag across recompositions only, so the prompt is not restored
    // after the composition is recreated.
    var showPremiumPrompt by remember { mutableStateOf(false) }

    val castUiState = rememberLanCastUiState()
    val isTv = castUiState.isTv

    // The remember(viewModel) wrappers keep the same lambda instances across recompositions until
    // the view model changes.
    HomeScreenStateless(
        homeScreenModel = state,
        coroutineScope = coroutineScope,
        featuredModel = featured,
        cardWidth = cardWidth,
        isLoading = state.isRemoteLoading(),
        errorMessage = state.errorMessageOrNull(),
        isTv = isTv,
        castEnabled = castUiState.isCastEnabled,
        castDeviceName = castUiState.castDeviceName,
        onShowCastDevices = {
            if (premiumStatus.isPremium) {
                castUiState.showDevicePicker()
            } else {
                showPremiumPrompt = true
            }
        },
        onTypeSelected = remember(viewModel) { { type: Int? -> viewModel.onTypeSelected(type) } },
        onSettings = remember(viewModel) { { viewModel.openSettings() } },
        onChannelSelected = remember(viewModel) { viewModel::requestDetail },
        onSearch = remember(viewModel) { { viewModel.navigate(Search) } },
        onOpenIptv = remember(viewModel) { { viewModel.openIptvSelection() } },
        autoPlayFeaturedTrailers = appSettings.autoPlayFeaturedTrailers,
        onPlayChannel = remember(castUiState, viewModel, isTv) {
            { channel: ChannelScreenModel ->
                if (castUiState.isCastEnabled && !isTv) {
                    // Casting is skipped on TVs even when enabled, so a TV always plays locally.
                    castUiState.cast(channel)
                } else {
                    viewModel.play(channel)
                }
            }
        }
    )

    if (showPremiumPrompt) {
        PremiumPrompt(
            onDismiss = remember { { showPremiumPrompt = false } },
            onUpgrade = remember(viewModel) {
                {
                    // The flag is cleared before navigating so the prompt is gone when the user
                    // returns.
                    showPremiumPrompt = false
                    viewModel.openSettings()
                }
            }
        )
    }
    // Composed unconditionally so the picker can appear as soon as showDevicePicker is called.
    LanCastPickerHost(state = castUiState)
}
