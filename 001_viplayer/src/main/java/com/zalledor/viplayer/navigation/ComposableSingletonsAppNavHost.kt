/*
 * Supplies fixed composable lambdas that draw each navigation entry from its key, plus the label
 * for a premium button. The route-specific entries cast the key to their route type, hand it to
 * Koin as a view-model constructor parameter, and then draw the screen. Only the player screen
 * gets its view model passed in directly.
 */
package com.zalledor.viplayer.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavKey
import com.zalledor.viplayer.presentation.navigation.Detail
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.presentation.navigation.Series
import com.zalledor.viplayer.presentation.ui.detail.DetailScreen
import com.zalledor.viplayer.presentation.ui.detail.DetailViewModel
import com.zalledor.viplayer.presentation.ui.detail.SeriesDetailScreen
import com.zalledor.viplayer.presentation.ui.detail.SeriesDetailViewModel
import com.zalledor.viplayer.presentation.ui.login.LoginScreen
import com.zalledor.viplayer.presentation.ui.player.PlayerScreen
import com.zalledor.viplayer.presentation.ui.player.PlayerViewModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.go_premium
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

internal object ComposableSingletonsAppNavHost {
    val splashEntryContent: @Composable (NavKey) -> Unit = { _: NavKey ->
        ShellSplashScreen()
    }
    val loginEntryContent: @Composable (NavKey) -> Unit = { _: NavKey ->
        LoginScreen(
        )
    }
    /**
     * The cast throws if this lambda is given a key that is not a Detail, so it must only serve
     * Detail entries.
     */
    val detailEntryContent: @Composable (NavKey) -> Unit = { key: NavKey ->
        // Creates the view model with the route as parameter before the screen looks it up.
        val parameters = remember(key) { { parametersOf(key as Detail) } }
        koinViewModel<DetailViewModel>(key = null, parameters = parameters)
        DetailScreen(
        )
    }
    /**
     * Works like the detail entry, but keyed by Series; a non-Series key fails at the cast.
     */
    val seriesDetailEntryContent: @Composable (NavKey) -> Unit = { key: NavKey ->
        // Creates the view model with the route as parameter before the screen looks it up.
        val parameters = remember(key) { { parametersOf(key as Series) } }
        koinViewModel<SeriesDetailViewModel>(key = null, parameters = parameters)
        SeriesDetailScreen(
        )
    }
    /**
     * remember(key) keeps one parameter lambda per key, so recomposition does not hand
     * koinViewModel a new lambda, while a different Player key gets a fresh one.
     */
    val playerEntryContent: @Composable (NavKey) -> Unit = { key: NavKey ->
        val parameters = remember(key) { { parametersOf(key as Player) } }
        val viewModel = koinViewModel<PlayerViewModel>(key = null, parameters = parameters)
        PlayerScreen(
            viewModel = viewModel,
        )
    }
    /**
     * Row content for a button, showing the localized go_premium string from the shared resources.
     */
    val goPremiumButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.go_premium),
        )
    }
}
