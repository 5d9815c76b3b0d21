/*
 * The playback jobs through their real view models and screens, headless, with the FFmpeg engine:
 * a movie from the provider stand-in plays, pauses and seeks while its progress reaches the watch
 * history queue; an address that answers nothing shows the player's error; a live channel zaps to
 * the next one with its programme on now and next, and over a native picture its controls go to
 * the chrome host, which the screen clears when it leaves; the guide lists a category's channels with
 * their programmes; in the navigation host, "Next episode" plays the next episode and records its
 * progress. Each test runs on its own database, filled by a sync from the provider stand-in, which
 * serves clips made here with the ffmpeg command.
 */
package com.zalledor.viplayer.presentation.ui.player

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.zalledor.viplayer.DesktopViewModelStoreOwner
import com.zalledor.viplayer.TemporaryHome
import com.zalledor.viplayer.core.analytics.NoOpAnalyticsTracker
import com.zalledor.viplayer.core.lifecycle.AlwaysForegroundAppLifecycle
import com.zalledor.viplayer.core.player.DefaultPlaybackGate
import com.zalledor.viplayer.core.player.PipState
import com.zalledor.viplayer.core.player.VideoPlayer
import com.zalledor.viplayer.core.player.ffmpeg.FfmpegVideoPlayerFactory
import com.zalledor.viplayer.core.privacy.PrivacyChoicesStore
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.data.local.DatabaseDriverFactory
import com.zalledor.viplayer.data.local.buildAppDatabase
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.TrailerApiService
import com.zalledor.viplayer.data.remote.WatchHistoryApiService
import com.zalledor.viplayer.data.remote.createHttpClient
import com.zalledor.viplayer.data.repository.CategoryRepositoryImpl
import com.zalledor.viplayer.data.repository.ChannelRepositoryImpl
import com.zalledor.viplayer.data.repository.HomeRepository
import com.zalledor.viplayer.data.repository.LoginRepositoryImpl
import com.zalledor.viplayer.data.repository.SessionRepositoryImpl
import com.zalledor.viplayer.data.repository.SettingsRepositoryImpl
import com.zalledor.viplayer.data.repository.WatchHistoryRepositoryImpl
import com.zalledor.viplayer.di.NoOpTvLauncherSyncManager
import com.zalledor.viplayer.domain.interactor.CategoryInteractor
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.mapper.ChannelMapper
import com.zalledor.viplayer.download.NoOpDownloadQueueManager
import com.zalledor.viplayer.navigation.AppNavHost
import com.zalledor.viplayer.presentation.navigation.LiveTV
import com.zalledor.viplayer.presentation.navigation.NavigatorImpl
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.presentation.ui.StandIns
import com.zalledor.viplayer.presentation.ui.guide.EpgGuideScreen
import com.zalledor.viplayer.presentation.ui.guide.GuideViewModel
import com.zalledor.viplayer.presentation.ui.player.live.LiveTvScreen
import com.zalledor.viplayer.presentation.ui.player.live.LiveTvViewModel
import com.zalledor.viplayer.startDesktopKoin
import com.zalledor.viplayer.stubs.ProviderStandIn
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import java.io.File
import java.nio.file.Paths
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class PlaybackScreensTest {

    @get:Rule
    val home = TemporaryHome()

    private val provider = ProviderStandIn(0, Paths.get("stubs/data/catalogue.json"), clips.toPath())
    private val base = "http://127.0.0.1:${provider.port}/"
    private lateinit var db: AppDatabase
    private lateinit var channels: ChannelRepositoryImpl
    private lateinit var channelInteractor: ChannelInteractor
    private lateinit var categoryInteractor: CategoryInteractor
    private lateinit var settings: SettingsRepositoryImpl

    /** Opens a database in a fresh home and fills it from the provider stand-in. */
    private fun syncFromProvider() {
        db = buildAppDatabase(DatabaseDriverFactory())
        val local = LocalDataSource(db)
        val client = createHttpClient()
        val remote = RemoteDataSource(IPTVService(client, db.userDao()), TrailerApiService(client))
        settings = SettingsRepositoryImpl(PreferencesSettingsStore(null))
        channels = ChannelRepositoryImpl(remote, local)
        val categories = CategoryRepositoryImpl(remote, local)
        val homeRepository = HomeRepository(remote, local, categories, channels, NoOpTvLauncherSyncManager, settings)
        val login = LoginRepositoryImpl(remote, local, SessionRepositoryImpl(db.sessionDao()))
        val mapper = ChannelMapper(DirectProviderEndpoints)
        channelInteractor = ChannelInteractor(channels, login, mapper, settings)
        categoryInteractor = CategoryInteractor(categories, channels, mapper, settings)
        runBlocking {
            local.insertUser(base, provider.username, provider.password)
            homeRepository.syncPlaylist()
        }
    }

    /** The guide arrives in the background after a sync. */
    private fun ComposeUiTest.awaitGuideData() = waitUntil(timeoutMillis = 30_000) {
        runBlocking { channels.hasEpgData() }
    }

    /** The view models a test made: their work on the database stops before it closes. */
    private val viewModels = mutableListOf<ViewModel>()

    private fun <T : ViewModel> T.tracked(): T = also { viewModels += it }

    @After
    fun close() {
        runBlocking { viewModels.forEach { it.viewModelScope.coroutineContext.job.cancelAndJoin() } }
        provider.stop()
        if (::db.isInitialized) db.close()
    }

    @Test
    fun aMoviePlaysPausesAndSeeksAndItsProgressReachesTheHistoryQueue() = runComposeUiTest {
        syncFromProvider()
        val queue = db.watchProgressQueueDao()
        val history = WatchHistoryRepositoryImpl(
            queue, WatchHistoryApiService(createHttpClient(), "http://127.0.0.1:9"), LocalDataSource(db),
            PreferencesSettingsStore(null), { true }, AlwaysForegroundAppLifecycle, autoStart = false,
        )
        val viewModel = PlayerViewModel(
            Player(101), channelInteractor, NoOpDownloadQueueManager(), DefaultPlaybackGate(), history,
            NoOpAnalyticsTracker, NavigatorImpl(),
        ).tracked()
        setContent { PlayerScreen(viewModel, playerFactory = FfmpegVideoPlayerFactory()) }

        // The screen hands its player over for picture-in-picture, which lets the test watch it.
        waitUntil(timeoutMillis = 30_000) { (PipState.currentPlayer?.positionMs?.value ?: 0L) > 2_500 }
        val player: VideoPlayer = PipState.currentPlayer!!
        assertEquals("${base}movie/demo/demo/101.mp4", player.currentMediaId)
        assertTrue(viewModel.state.value.isPlaying)

        showControls()
        onNodeWithContentDescription("Pause").performClick()
        waitUntil(timeoutMillis = 10_000) { !player.isPlaying.value && !viewModel.state.value.isPlaying }
        val paused = player.positionMs.value

        // A tenth of the ten-second clip: one second, behind the paused position.
        showControls()
        onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(0.1f) }
        waitUntil(timeoutMillis = 10_000) { player.positionMs.value in 500L until paused }
        showControls()
        onNodeWithContentDescription("Play").performClick()
        waitUntil(timeoutMillis = 10_000) { player.isPlaying.value && viewModel.state.value.isPlaying }

        // Pausing saved the position in the queue that is sent to the backend's history.
        waitUntil(timeoutMillis = 10_000) {
            runBlocking { queue.pending(10) }.any { it.kind == "movie" && it.streamId == 101 && it.positionMs > 0 }
        }
    }

    @Test
    fun anAddressThatAnswersNothingShowsThePlayersError() = runComposeUiTest {
        syncFromProvider()
        // The film's detail, which holds its stream address, is fetched; then that address leads
        // nowhere.
        runBlocking { channelInteractor.getChannelDetailFromRemoteIfNeeded(102, 2) }
        provider.stop()
        val history = WatchHistoryRepositoryImpl(
            db.watchProgressQueueDao(), WatchHistoryApiService(createHttpClient(), "http://127.0.0.1:9"),
            LocalDataSource(db), PreferencesSettingsStore(null), { true }, AlwaysForegroundAppLifecycle,
            autoStart = false,
        )
        val viewModel = PlayerViewModel(
            Player(102), channelInteractor, NoOpDownloadQueueManager(), DefaultPlaybackGate(), history,
            NoOpAnalyticsTracker, NavigatorImpl(),
        ).tracked()
        setContent { PlayerScreen(viewModel, playerFactory = FfmpegVideoPlayerFactory()) }

        waitUntil(timeoutMillis = 30_000) { onAllNodes(hasTestTag("player_error")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("This stream is unavailable", substring = true).assertExists()
    }

    @Test
    fun aLiveChannelZapsToTheNextOneAndShowsItsProgrammeNowAndNext() = runComposeUiTest {
        syncFromProvider()
        awaitGuideData()
        val viewModel = LiveTvViewModel(
            LiveTV(channelId = 1), channelInteractor, categoryInteractor, DefaultPlaybackGate(), settings,
            FfmpegVideoPlayerFactory().create(false), NoOpAnalyticsTracker,
        ).tracked()
        try {
            setContent { LiveTvScreen(viewModel) }
            waitUntil(timeoutMillis = 30_000) {
                viewModel.uiState.value.playingChannel?.streamId == 1 && viewModel.player.isPlaying.value
            }
            // The channel list shows the channel's category, News.
            onNodeWithContentDescription("Channels").performClick()
            waitUntil(timeoutMillis = 20_000) { onAllNodes(hasText("2  City Talk")).fetchSemanticsNodes().isNotEmpty() }

            onNodeWithContentDescription("Next channel").performClick()
            waitUntil(timeoutMillis = 30_000) { viewModel.uiState.value.playingChannel?.streamId == 2 }
            assertEquals("${base}demo/demo/2", viewModel.player.currentMediaId)
            assertEquals("Open Studio", viewModel.uiState.value.currentProgram?.title)
            assertEquals("Street Stories", viewModel.uiState.value.nextProgram?.title)
            onNodeWithText("Open Studio", substring = true).assertExists()
            waitUntil(timeoutMillis = 30_000) { viewModel.player.isPlaying.value }
        } finally {
            viewModel.player.release()
        }
    }

    @Test
    fun overANativePictureTheLiveControlsGoToTheChromeHostWhichIsClearedOnLeaving() = runComposeUiTest {
        syncFromProvider()
        val viewModel = LiveTvViewModel(
            LiveTV(channelId = 1), channelInteractor, categoryInteractor, DefaultPlaybackGate(), settings,
            FfmpegVideoPlayerFactory().create(false), NoOpAnalyticsTracker,
        ).tracked()
        val host = RecordingChromeHost()
        var shown by mutableStateOf(true)
        try {
            setContent {
                CompositionLocalProvider(LocalPlayerChromeHost provides host) { if (shown) LiveTvScreen(viewModel) }
            }
            waitUntil(timeoutMillis = 30_000) { viewModel.player.isPlaying.value }
            // The controls are handed to the host's window, not drawn under the picture.
            assertTrue(host.overlay != null)
            onAllNodes(hasContentDescription("Next channel")).assertCountEquals(0)
            shown = false
            waitForIdle()
            assertTrue(host.cleared)
        } finally {
            viewModel.player.release()
        }
    }

    /** Keeps what a player screen hands to a host that draws over a native picture. */
    private class RecordingChromeHost : PlayerChromeHost {
        var overlay: (@Composable () -> Unit)? = null
        var cleared = false
        override fun publish(state: PlayerChromeState) = Unit
        override fun setHoverListener(listener: (() -> Unit)?) = Unit
        override fun setClickListener(listener: (() -> Unit)?) = Unit
        override fun setDrawerOpen(open: Boolean, widthDp: Int) = Unit
        override fun setOverlayPinned(pinned: Boolean) = Unit
        override fun setPictureVisible(visible: Boolean) = Unit
        override fun publishOverlay(content: @Composable () -> Unit) { overlay = content }
        override fun clear() { cleared = true }
    }

    @Test
    fun theGuideListsTheChannelsOfACategoryWithTheirProgrammes() = runComposeUiTest {
        syncFromProvider()
        awaitGuideData()
        val viewModel = GuideViewModel(channelInteractor, categoryInteractor).tracked()
        var watched: Int? = null
        setContent { EpgGuideScreen(viewModel, onWatchChannel = { watched = it }, onBack = {}) }

        waitUntil(timeoutMillis = 20_000) { viewModel.state.value.rows.isNotEmpty() }
        val state = viewModel.state.value
        assertEquals("News", state.currentCategory?.title)
        assertEquals(listOf("Harbour News", "City Talk"), state.rows.map { it.channel.name })
        assertTrue("Midday Report" in state.rows.first().programs.map { it.title })
        // The row shows the programme on the air.
        onNodeWithText("Midday Report").assertExists()

        onNodeWithText("City Talk").performClick()
        assertEquals(2, watched)
    }

    @Test
    fun nextEpisodeInTheNavigationHostPlaysTheNextEpisodeAndRecordsItsProgress() = runComposeUiTest {
        // The program's own Koin graph, over this test's home folder and the provider stand-in.
        startDesktopKoin()
        val koin = GlobalContext.get()
        val local = koin.get<LocalDataSource>()
        runBlocking {
            local.insertUser(base, provider.username, provider.password)
            koin.get<HomeRepository>().syncPlaylist()
            // The series page has fetched the seasons and episodes of Fog Valley.
            koin.get<ChannelInteractor>().getChannelDetailFromRemoteIfNeeded(201, 3)
        }
        koin.get<PrivacyChoicesStore>().setChoices(analytics = false, personalisedAds = false)
        setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides remember { DesktopViewModelStoreOwner() }) {
                AppNavHost(
                    koinViewModel(), isTv = false, startRoute = Player(201, episodeId = 2011, isSeries = true),
                    onTitleChange = {}, paddingValues = PaddingValues(), onBackIconVisible = {}, onBack = {},
                )
            }
        }
        waitUntil(timeoutMillis = 30_000) { PipState.currentPlayer?.currentMediaId?.endsWith("/2011.mp4") == true }

        showControls()
        onNodeWithContentDescription("Next episode").performClick()
        // The next episode plays in a player of its own, whose progress reaches the history.
        waitUntil(timeoutMillis = 30_000) { PipState.currentPlayer?.currentMediaId?.endsWith("/2012.mp4") == true }
        waitUntil(timeoutMillis = 30_000) { runBlocking { local.getHistory(listOf(2012)) }.any { it.currentDuration > 0 } }
        showControls()
        onNodeWithText("Low Tide").assertExists()
        stopKoin()
    }

    /** Moves the mouse over the player, which brings its controls back. */
    private fun ComposeUiTest.showControls() {
        // The first event over the screen is an enter; the move after it is what the player sees.
        onRoot().performMouseInput {
            moveTo(center)
            moveBy(Offset(8f, 8f))
        }
        waitUntil(timeoutMillis = 5_000) {
            val playOrPause = hasContentDescription("Play").or(hasContentDescription("Pause"))
            onAllNodes(playOrPause).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private companion object {
        init {
            // The backend address points at the stand-in before any service reads it.
            StandIns.backend
        }

        /** Ten-second clips for the stand-in, made once with the ffmpeg command. */
        val clips: File by lazy {
            File("target/playback-test-clips").apply {
                mkdirs()
                for (name in listOf(ProviderStandIn.LIVE_CLIP, ProviderStandIn.VOD_CLIP)) {
                    val clip = File(this, name)
                    if (clip.length() > 0) continue
                    val ffmpeg = ProcessBuilder(
                        "ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x90:rate=25",
                        "-t", "10", clip.path
                    ).inheritIO().start()
                    check(ffmpeg.waitFor() == 0) { "ffmpeg could not make $name" }
                }
            }
        }
    }
}
