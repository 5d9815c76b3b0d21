/*
 * Home and Browse through their real view models and screens, headless: the real repositories on
 * the Room database in a temporary home folder, filled by a playlist sync from the IPTV-provider
 * stand-in on loopback. Home shows its rows; a movie category is browsed and sorted; a hidden
 * category is no longer shown. Home and the hidden category run in the TV layout, the desktop's
 * default, the sorting in the touch layout.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import com.zalledor.viplayer.TemporaryHome
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.data.local.DatabaseDriverFactory
import com.zalledor.viplayer.data.local.buildAppDatabase
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.PreferenceApiService
import com.zalledor.viplayer.data.remote.TrailerApiService
import com.zalledor.viplayer.data.remote.createHttpClient
import com.zalledor.viplayer.data.repository.CategoryRepositoryImpl
import com.zalledor.viplayer.data.repository.ChannelRepositoryImpl
import com.zalledor.viplayer.data.repository.HomeRepository
import com.zalledor.viplayer.data.repository.LoginRepositoryImpl
import com.zalledor.viplayer.data.repository.MediaRepositoryImpl
import com.zalledor.viplayer.data.repository.PreferencesRepositoryImpl
import com.zalledor.viplayer.data.repository.SessionRepositoryImpl
import com.zalledor.viplayer.data.repository.SettingsRepositoryImpl
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.interactor.MediaInteractor
import com.zalledor.viplayer.domain.mapper.ChannelMapper
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.presentation.navigation.NavigatorImpl
import com.zalledor.viplayer.presentation.ui.home.media.MediaScreen
import com.zalledor.viplayer.presentation.ui.home.media.MediaViewModel
import com.zalledor.viplayer.presentation.ui.main.DeviceMode
import com.zalledor.viplayer.presentation.ui.main.LocalDeviceMode
import com.zalledor.viplayer.stubs.ProviderStandIn
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import java.net.ServerSocket
import java.nio.file.Paths
import kotlin.test.Test
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class HomeBrowseTest {

    @get:Rule
    val home = TemporaryHome()

    private lateinit var db: AppDatabase
    private lateinit var local: LocalDataSource
    private lateinit var remote: RemoteDataSource
    /**
     * All three tests read through this one instance: the Home view model is given it,
     * mediaViewModel() passes it on, and the other two tests call syncPlaylist on it before the
     * screen loads.
     */
    private lateinit var homeRepository: HomeRepository
    /**
     * The same channel repository is shared by homeRepository, both interactors and the media
     * interactor, so rows written by a sync are seen by every view model.
     */
    private lateinit var channels: ChannelRepositoryImpl
    private lateinit var login: LoginRepositoryImpl
    private lateinit var settings: SettingsRepositoryImpl
    private lateinit var preferences: PreferencesRepositoryImpl
    private val provider = ProviderStandIn(0, Paths.get("stubs/data/catalogue.json"), Paths.get("target/stub-clips"))
    private val base = "http://127.0.0.1:${provider.port}/"
    /**
     * The status stays non-premium, a refresh does nothing and any purchase check returns false,
     * so HomeViewModel gets a fixed free account without network calls.
     */
    private val premiumRepository = object : PremiumRepository {
        override val premiumStatus = MutableStateFlow(PremiumStatus(isPremium = false))
        override suspend fun refreshPremiumStatus() {}
        override suspend fun verifyGooglePurchase(productId: String, purchaseToken: String) = false
    }

    @Before
    fun open() {
        // The database comes first because the local data source, the IPTV service and the session
        // and preference repositories all take their DAOs from it.
        db = buildAppDatabase(DatabaseDriverFactory())
        local = LocalDataSource(db)
        val client = createHttpClient()
        // One HTTP client serves the IPTV, trailer and preference services alike.
        remote = RemoteDataSource(IPTVService(client, db.userDao()), TrailerApiService(client))
        settings = SettingsRepositoryImpl(PreferencesSettingsStore(null))
        channels = ChannelRepositoryImpl(remote, local)
        // The launcher sync manager is an empty object, so only its interface's own member bodies
        // run.
        homeRepository = HomeRepository(
            remote, local, CategoryRepositoryImpl(remote, local), channels,
            object : TvLauncherSyncManager {}, settings,
        )
        login = LoginRepositoryImpl(remote, local, SessionRepositoryImpl(db.sessionDao()))
        // Preferences are kept locally; their server copy is a loopback port with nothing behind it.
        val closedPort = ServerSocket(0).use { it.localPort }
        preferences = PreferencesRepositoryImpl(db.preferenceDao(), PreferenceApiService(client, "http://127.0.0.1:$closedPort/"))
        // The demo user at base is the account every sync and view model in these tests works
        // against; the hidden-category test reads it back as the current user.
        runBlocking { local.insertUser(base, "demo", "demo") }
    }

    @After
    fun close() {
        provider.stop()
        db.close()
    }

    /**
     * A new interactor each call, but over the shared channels, login and settings.
     */
    private fun channelInteractor() = ChannelInteractor(channels, login, ChannelMapper(DirectProviderEndpoints), settings)

    /**
     * The Int is the category the screen opens on; the tests pass 2 and then find the Drama and
     * Comedy categories in it.
     */
    private fun mediaViewModel(category: Int) = MediaViewModel(
        category, homeRepository,
        CategoryInteractor(CategoryRepositoryImpl(remote, local), channels, ChannelMapper(DirectProviderEndpoints), settings),
        channelInteractor(), MediaInteractor(MediaRepositoryImpl(local), channels), settings, preferences, login, NavigatorImpl(),
    )

    /**
     * waitUntil fails the test once 20 seconds pass with no node whose text matches exactly.
     */
    private fun ComposeUiTest.waitForText(text: String) = waitUntil(timeoutMillis = 20_000) {
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Cards are matched by content description, their item's name, as the card shows no text node
     * for it.
     */
    private fun ComposeUiTest.waitForCard(name: String) = waitUntil(timeoutMillis = 20_000) {
        onAllNodesWithContentDescription(name).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun homeSyncsThePlaylistAndShowsItsRows() = runComposeUiTest {
        val viewModel = HomeViewModel(homeRepository, login, channelInteractor(), settings, premiumRepository, DirectProviderEndpoints, NavigatorImpl())
        // No syncPlaylist call comes before this, so the Featured row and its card can only come
        // from loading that HomeViewModel and HomeScreen start on their own.
        setContent { CompositionLocalProvider(LocalDeviceMode provides DeviceMode.TV) { HomeScreen(viewModel) } }
        waitForText("Featured")
        waitForCard("Fog Valley")
    }

    @Test
    fun aMovieCategoryIsBrowsedAndSorted() = runComposeUiTest {
        // The sync runs before the view model exists, so the category already has rows when it
        // first loads.
        runBlocking { homeRepository.syncPlaylist() }
        val viewModel = mediaViewModel(2)
        setContent { MediaScreen(viewModel, onItemClick = {}) }
        waitForText("Drama")
        waitForCard("The Quiet Lighthouse")
        // The current sort, shown as its label, opens the choices; picking Name A-Z changes it.
        onNodeWithText("Provider order").performClick()
        onNodeWithText("Name A-Z").performClick()
        // The fetch order puts Paper Trains at index 0, so the check passes only when each title
        // has one card and P comes left of T, as A-Z sorting places them.
        waitUntil(timeoutMillis = 20_000) {
            val cards = onAllNodesWithContentDescription("Paper Trains").fetchSemanticsNodes() +
                onAllNodesWithContentDescription("The Quiet Lighthouse").fetchSemanticsNodes()
            cards.size == 2 && cards[0].boundsInRoot.left < cards[1].boundsInRoot.left
        }
    }

    @Test
    fun aHiddenCategoryIsNoLongerShown() = runComposeUiTest {
        runBlocking { homeRepository.syncPlaylist() }
        val viewModel = mediaViewModel(2)
        // Unlike the sorting test, this one sets the TV layout explicitly.
        setContent { CompositionLocalProvider(LocalDeviceMode provides DeviceMode.TV) { MediaScreen(viewModel, onItemClick = {}) } }
        // Comedy has to be on screen first, or its absence below would prove nothing.
        waitForText("Comedy")
        // As the hidden-categories settings page does it: the movie list of the signed-in profile.
        val profileId = runBlocking { local.getCurrentUser()!!.id }
        // No reload follows: the screen has to notice the stored change itself within the wait
        // below.
        runBlocking { preferences.setCategoryHidden(profileId, "movie", 11, hidden = true) }
        waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("Comedy").fetchSemanticsNodes().isEmpty() }
        // Drama still being shown checks that only the hidden category left, not the whole list.
        assertTrue(onAllNodesWithText("Drama").fetchSemanticsNodes().isNotEmpty())
    }
}
