/*
 * The app's navigation host. It owns the back stack that every view model edits through the
 * shared Navigator, starts it at the splash (which moves on to the start route), and draws the
 * route on top of the stack. Around the routes it keeps the privacy consent in step with the
 * backend, asks for consent while the user has not decided, shows the welcome tour the first time
 * Home is reached, and holds a TV whose trial has expired at the premium prompt.
 */
package com.zalledor.viplayer.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavBackStack
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation3.runtime.NavKey
import com.zalledor.viplayer.DesktopViewModelStoreOwner
import com.zalledor.viplayer.core.privacy.PrivacyChoicesStore
import com.zalledor.viplayer.core.privacy.PrivacyConsentSync
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.SerieDetailModel
import com.zalledor.viplayer.presentation.navigation.Account
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Browse
import com.zalledor.viplayer.presentation.navigation.Detail
import com.zalledor.viplayer.presentation.navigation.Downloads
import com.zalledor.viplayer.presentation.navigation.Guide
import com.zalledor.viplayer.presentation.navigation.HiddenCategories
import com.zalledor.viplayer.presentation.navigation.History
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.presentation.navigation.IptvProfile
import com.zalledor.viplayer.presentation.navigation.IptvSelect
import com.zalledor.viplayer.presentation.navigation.Language
import com.zalledor.viplayer.presentation.navigation.LauncherPins
import com.zalledor.viplayer.presentation.navigation.LiveTV
import com.zalledor.viplayer.presentation.navigation.Login
import com.zalledor.viplayer.presentation.navigation.Onboarding
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.presentation.navigation.Premium
import com.zalledor.viplayer.presentation.navigation.QrLogin
import com.zalledor.viplayer.presentation.navigation.Route
import com.zalledor.viplayer.presentation.navigation.Search
import com.zalledor.viplayer.presentation.navigation.Series
import com.zalledor.viplayer.presentation.navigation.Settings
import com.zalledor.viplayer.presentation.navigation.Splash
import com.zalledor.viplayer.presentation.navigation.SportsEvents
import com.zalledor.viplayer.presentation.navigation.TvConnect
import com.zalledor.viplayer.presentation.onboarding.OnboardingStore
import com.zalledor.viplayer.presentation.ui.account.AccountScreen
import com.zalledor.viplayer.presentation.ui.connect.TvConnectScreen
import com.zalledor.viplayer.presentation.ui.downloads.DownloadsScreen
import com.zalledor.viplayer.presentation.ui.guide.EpgGuideScreen
import com.zalledor.viplayer.presentation.ui.guide.GuideViewModel
import com.zalledor.viplayer.presentation.ui.history.HistoryScreen
import com.zalledor.viplayer.presentation.ui.home.HomeScreen
import com.zalledor.viplayer.presentation.ui.home.media.MediaScreen
import com.zalledor.viplayer.presentation.ui.iptv.IptvProfileScreen
import com.zalledor.viplayer.presentation.ui.iptv.IptvSelectScreen
import com.zalledor.viplayer.presentation.ui.iptv.IptvSelectViewModel
import com.zalledor.viplayer.presentation.ui.launcherpins.LauncherPinsScreen
import com.zalledor.viplayer.presentation.ui.login.AuthScreen
import com.zalledor.viplayer.presentation.ui.login.QrLoginScreen
import com.zalledor.viplayer.presentation.ui.main.MainViewModel
import com.zalledor.viplayer.presentation.ui.onboarding.OnboardingScreen
import com.zalledor.viplayer.presentation.ui.player.live.LiveTvScreen
import com.zalledor.viplayer.presentation.ui.player.live.LiveTvViewModel
import com.zalledor.viplayer.presentation.ui.premium.PremiumScreen
import com.zalledor.viplayer.presentation.ui.privacy.ConsentPrompt
import com.zalledor.viplayer.presentation.ui.search.SearchScreen
import com.zalledor.viplayer.presentation.ui.search.SearchViewModel
import com.zalledor.viplayer.presentation.ui.settings.HiddenCategoriesScreen
import com.zalledor.viplayer.presentation.ui.settings.HiddenCategoriesViewModel
import com.zalledor.viplayer.presentation.ui.settings.LanguageScreen
import com.zalledor.viplayer.presentation.ui.settings.SettingsScreen
import com.zalledor.viplayer.presentation.ui.sports.SportsEventsScreen
import com.zalledor.viplayer.presentation.ui.iptv.IptvProfileViewModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.premium_subtitle
import com.zalledor.viplayer.shared.resources.premium_title
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * Draws the route on top of the back stack. [startRoute] replaces the splash as the first entry
 * when given. [isTrialExpired] keeps a prompt that leads only to [onTrialConfirm] (the premium
 * page) over every other route.
 */
@Composable
fun AppNavHost(
    viewModel: MainViewModel,
    isTv: Boolean,
    startRoute: Route?,
    onTitleChange: (String) -> Unit,
    paddingValues: PaddingValues,
    onBackIconVisible: (Boolean) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    isTrialExpired: Boolean = false,
    onTrialConfirm: () -> Unit = {},
) {
    // The navigator gets the stack before any screen can ask it to move.
    val backStack = remember {
        NavBackStack<NavKey>(startRoute ?: Splash).also { viewModel.setBackstack(it) }
    }
    val onboarding: OnboardingStore = koinInject()
    val consentSync: PrivacyConsentSync = koinInject()
    val privacy: PrivacyChoicesStore = koinInject()
    val scope = rememberCoroutineScope()

    // The start, and every later change of the user's choices, sends what is pending to the
    // backend; the choices' current value is skipped, as the start has just sent it.
    LaunchedEffect(consentSync) {
        syncPrivacyConsent(consentSync)
        privacy.choices.drop(1).collect(PrivacyChoicesCollector(consentSync))
    }
    BrowserHistorySync(backStack)

    val top = backStack.topRoute() ?: Splash
    LaunchedEffect(top, backStack.size) {
        onBackIconVisible(backStack.size > 1)
        if (top == Home) showWelcomeOnboarding(onboarding, viewModel)
    }

    // Each entry on the stack keeps its own view models, dropped when the entry leaves the stack,
    // so a screen visited again (Auth after a sign-out) starts from a fresh state.
    val owners = remember { mutableMapOf<NavKey, DesktopViewModelStoreOwner>() }
    val entries = backStack.toList()
    DisposableEffect(entries) {
        (owners.keys - entries.toSet()).forEach { owners.remove(it)?.viewModelStore?.clear() }
        onDispose { }
    }
    val owner = owners.getOrPut(top) { DesktopViewModelStoreOwner() }

    Box(modifier = modifier.padding(paddingValues)) {
        CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
            // Keyed by the route, so each entry keeps screen state of its own, as it keeps view
            // models of its own: a Player that replaces a Player (the next episode) starts afresh.
            key(top) {
                when (top) {
                    Splash -> ComposableSingletonsAppNavHost.splashEntryContent(top)
                    Login -> ComposableSingletonsAppNavHost.loginEntryContent(top)
                    Auth -> AuthScreen(
                        isTv = isTv,
                        onLoginSuccess = {
                            scope.launch { viewModel.clearAndNavigate(viewModel.getStartRoute() ?: IptvSelect) }
                        },
                    )
                    is QrLogin -> QrLoginScreen(sessionId = top.sessionId)
                    IptvSelect -> {
                        val iptvViewModel = koinViewModel<IptvSelectViewModel>()
                        LaunchedEffect(iptvViewModel) { loadIptvsOnStart(iptvViewModel) }
                        IptvSelectScreen(viewModel = iptvViewModel)
                    }
                    is IptvProfile -> IptvProfileScreen(
                        viewModel = koinViewModel<IptvProfileViewModel>(key = top.toString()) { parametersOf(top) },
                    )
                    is Onboarding -> OnboardingScreen(route = top)
                    Home -> HomeScreen()
                    is Browse -> MediaScreen(
                        viewModel = koinViewModel(key = top.type.toString()) { parametersOf(top.type) },
                    )
                    is Detail -> ComposableSingletonsAppNavHost.detailEntryContent(top)
                    is Series -> ComposableSingletonsAppNavHost.seriesDetailEntryContent(top)
                    is Player -> ComposableSingletonsAppNavHost.playerEntryContent(top)
                    is LiveTV -> LiveTvScreen(
                        viewModel = koinViewModel<LiveTvViewModel>(key = top.toString()) { parametersOf(top) },
                    )
                    Guide -> EpgGuideScreen(
                        viewModel = koinViewModel<GuideViewModel>(),
                        onWatchChannel = { viewModel.navigate(LiveTV(it)) },
                        onBack = { viewModel.pop() },
                    )
                    Search -> {
                        val searchViewModel = koinViewModel<SearchViewModel>()
                        SearchScreen(viewModel = searchViewModel, onItemClick = { openItem(searchViewModel::navigate, it) })
                    }
                    History -> HistoryScreen(
                        onBack = { viewModel.pop() },
                        onContinue = { item ->
                            viewModel.navigate(
                                if (item.isSeries) Player(item.channelId, episodeId = item.streamId, isSeries = true, resume = true)
                                else Player(item.streamId, resume = true)
                            )
                        },
                        onOpenTitle = { item ->
                            viewModel.navigate(if (item.isSeries) Series(item.channelId, item.title) else Detail(item.streamId))
                        },
                        isTv = isTv,
                    )
                    HiddenCategories -> {
                        val hiddenViewModel = koinViewModel<HiddenCategoriesViewModel>()
                        LaunchedEffect(hiddenViewModel) { refreshHiddenCategories(hiddenViewModel) }
                        val kinds by hiddenViewModel.tabs.collectAsState()
                        val hiddenIds by hiddenViewModel.hiddenIds.collectAsState()
                        HiddenCategoriesScreen(
                            kinds = kinds,
                            hiddenIds = hiddenIds,
                            onToggle = { kind, id, hidden -> toggleHiddenCategory(hiddenViewModel, kind, id, hidden) },
                            onBack = { hiddenViewModel.pop() },
                            isTv = isTv,
                        )
                    }
                    Settings -> SettingsScreen()
                    Language -> LanguageScreen()
                    Account -> AccountScreen(onBack = { viewModel.pop() })
                    Downloads -> DownloadsScreen()
                    Premium -> PremiumScreen(onBack = { viewModel.pop() }, onPurchase = {})
                    SportsEvents -> SportsEventsScreen(
                        onBack = { viewModel.pop() },
                        onOpenLive = { viewModel.navigate(LiveTV(it)) },
                        isTv = isTv,
                    )
                    TvConnect -> TvConnectScreen(isTv = isTv, onBack = { viewModel.pop() }, onPaired = { viewModel.pop() })
                    LauncherPins -> LauncherPinsScreen(onBack = { viewModel.pop() })
                }
            }
        }
    }

    // Consent is asked while the user has not decided; "not now" asks again on the next start.
    val choices by privacy.choices.collectAsState()
    var consentDeferred by remember { mutableStateOf(false) }
    if (!choices.decided && !consentDeferred && top != Splash) {
        ConsentPrompt(
            showAdsChoice = !isTv,
            onSave = { analytics, personalisedAds -> privacy.setChoices(analytics, personalisedAds) },
            onNotNow = { consentDeferred = true },
        )
    }

    // An expired TV trial leaves only the way to premium open.
    if (isTrialExpired && top != Premium) {
        AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(Res.string.premium_title)) },
            text = { Text(stringResource(Res.string.premium_subtitle)) },
            confirmButton = {
                Button(onClick = onTrialConfirm, content = ComposableSingletonsAppNavHost.goPremiumButtonContent)
            },
        )
    }
}

/** Opens a search result: live channels play, series and films open their detail page. */
private fun openItem(navigate: (Route) -> Unit, item: ChannelScreenModel) {
    val id = item.streamId ?: return
    navigate(
        when {
            item.isLiveChannel -> LiveTV(id)
            item.detail is SerieDetailModel -> Series(id, item.name.orEmpty())
            else -> Detail(id)
        }
    )
}
