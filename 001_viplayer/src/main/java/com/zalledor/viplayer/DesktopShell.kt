/*
 * Builds the desktop entry composable. DesktopShell creates the device mode, a view-model store
 * owner, the QR renderer and an updater. It publishes them, together with the caller's fullscreen
 * controller and chrome host, as composition locals, then hands off to DesktopScreen.
 * DesktopScreen must run inside that provider, because koinViewModel reads
 * LocalViewModelStoreOwner from it. DesktopScreen then wires session invalidation, the desktop
 * back hook and the TV trial-expiry flag into AppNavHost under VMPTheme.
 */
package com.zalledor.viplayer

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import com.zalledor.viplayer.core.auth.SessionInvalidationManager
import com.zalledor.viplayer.core.player.DesktopPlayerChromeHost
import com.zalledor.viplayer.core.player.LocalDesktopPlayerChromeHost
import com.zalledor.viplayer.core.update.DesktopUpdater
import com.zalledor.viplayer.core.update.LocalAppUpdater
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.navigation.AppNavHost
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Premium
import com.zalledor.viplayer.presentation.ui.components.LocalDesktopRowArrows
import com.zalledor.viplayer.presentation.ui.components.LocalPlayerFullscreenController
import com.zalledor.viplayer.presentation.ui.components.PlayerFullscreenController
import com.zalledor.viplayer.presentation.ui.login.LocalQrCodeRenderer
import com.zalledor.viplayer.presentation.ui.login.LocalQrLoginSupported
import com.zalledor.viplayer.presentation.ui.login.QrCodeRenderer
import com.zalledor.viplayer.presentation.ui.main.DeviceMode
import com.zalledor.viplayer.presentation.ui.main.LocalDeviceMode
import com.zalledor.viplayer.presentation.ui.main.LocalTvRemoteKeysSupported
import com.zalledor.viplayer.presentation.ui.main.MainViewModel
import com.zalledor.viplayer.presentation.ui.player.LocalPlayerChromeHost
import com.zalledor.viplayer.presentation.ui.player.PlayerChromeHost
import com.zalledor.viplayer.presentation.ui.theme.VMPTheme

import kotlin.time.Clock
import kotlin.time.Instant

/**
 * Desktop root. Builds a [DesktopViewModelStoreOwner] so [koinViewModel]
 * can resolve the [MainViewModel], provides the desktop composition locals
 * and renders the shared [VMPTheme] + [AppNavHost].
 */
@Composable
fun DesktopShell(
    modifier: Modifier = Modifier,
    fullscreenController: PlayerFullscreenController? = null,
    playerChromeHost: PlayerChromeHost? = null,
) {
    // remember keeps the desktopDeviceMode() result fixed for this composition, so recomposition
    // never changes the mode.
    val mode = remember { desktopDeviceMode() }
    val isTv = mode == DeviceMode.TV
    // The owner is remembered so koinViewModel keeps returning the same MainViewModel across
    // recompositions; a fresh owner would yield a fresh view model.
    val storeOwner = remember { DesktopViewModelStoreOwner() }
    val qrCodeRenderer: QrCodeRenderer = koinInject()
    // Remembering the updater keeps the LaunchedEffect key stable, so checkIfDue runs once per
    // composition rather than on every recomposition.
    val appUpdater = remember { DesktopUpdater() }

    // Ask the updater to run its check if one is due.
    LaunchedEffect(appUpdater) { appUpdater.checkIfDue() }

    // LocalTvRemoteKeysSupported is the inverse of TV mode: true on plain desktop, false when the
    // mode is TV.
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides storeOwner,
        LocalDeviceMode provides mode,
        LocalTvRemoteKeysSupported provides !isTv,
        LocalQrCodeRenderer provides qrCodeRenderer,
        LocalQrLoginSupported provides true,
        LocalDesktopRowArrows provides true,
        LocalPlayerFullscreenController provides fullscreenController,
        LocalPlayerChromeHost provides playerChromeHost,
        // Only set when the chrome host is the concrete desktop host.
        LocalDesktopPlayerChromeHost provides (playerChromeHost as? DesktopPlayerChromeHost),
        LocalAppUpdater provides appUpdater,
    ) {
        // Composed inside the provider so every local above, including the store owner, is visible
        // to DesktopScreen and its children.
        DesktopScreen(isTv = isTv, modifier = modifier)
    }
}

@Composable
private fun DesktopScreen(isTv: Boolean, modifier: Modifier) {
    val viewModel: MainViewModel = koinViewModel<MainViewModel>()
    val sessionInvalidationManager: SessionInvalidationManager = koinInject()
    val appDatabase: AppDatabase = koinInject()
    // Each new premiumStatus emission recomposes this function and re-keys the isTrialExpired
    // calculation below.
    val premiumStatus by viewModel.premiumStatus.collectAsState()

    // Seed the premium state, then on every session-invalidation event clear
    // the user data and go back to the auth screen.
    LaunchedEffect(Unit) {
        viewModel.refreshPremiumStatus()
        // collect suspends for as long as the flow stays active, so the refresh runs first and
        // this effect stays alive until DesktopScreen leaves composition; the Unit key means it is
        // never restarted.
        sessionInvalidationManager.events.collect {
            // User data is cleared before the back stack is reset to Auth, and each repeated event
            // runs both steps again.
            appDatabase.clearUserData()
            viewModel.clearAndNavigate(Auth)
        }
    }

    // Route the desktop Back affordance through the shared back stack.
    DisposableEffect(viewModel) {
        DesktopBack.install { viewModel.pop() }
        // Installing null on dispose drops the lambda that captures this viewModel; a key change
        // removes the old handler before the new one is installed.
        onDispose { DesktopBack.install(null) }
    }

    // Only on TV: a non-premium user whose trial end time has passed counts
    // as expired. An unparsable end time counts as not expired.
    val isTrialExpired = remember(premiumStatus, isTv) {
        if (!isTv || premiumStatus.isPremium) {
            false
        } else {
            // A null trialExpiresAt also makes expiresAt null, so the result is false.
            val expiresAt = premiumStatus.trialExpiresAt
                ?.let { runCatching { Instant.parse(it) }.getOrNull() }
            // The time is read only when premiumStatus or isTv changes, so the passing of time
            // alone never flips the flag.
            expiresAt != null && expiresAt < Clock.System.now()
        }
    }

    VMPTheme {
        // The title, back-icon and back callbacks are no-ops here, because back navigation is
        // routed through DesktopBack above.
        Scaffold { paddingValues ->
            AppNavHost(
                viewModel = viewModel,
                isTv = isTv,
                startRoute = null,
                onTitleChange = {},
                paddingValues = paddingValues,
                onBackIconVisible = {},
                onBack = {},
                modifier = Modifier.fillMaxSize(),
                isTrialExpired = isTrialExpired,
                onTrialConfirm = { viewModel.navigate(Premium) },
            )
        }
    }
}
