/*
 * The sports, premium, TV-licence, TV-connect and launcher-pin jobs through their real screens,
 * view models and repositories, with the real Room database in a temporary home folder. Premium,
 * licence and pairing talk to the backend stand-in on 127.0.0.1 (started once for the test JVM,
 * before any service reads viplayer.backend.url) as a freshly signed-up account; the sports list is answered by Ktor's mock engine, because the
 * stand-in places its fixtures on the current day in its own time zone, so which of them a test
 * sees depends on the hour it runs.
 */
package com.zalledor.viplayer.presentation.ui

import androidx.compose.material3.Text
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runComposeUiTest
import com.zalledor.viplayer.TemporaryHome
import com.zalledor.viplayer.core.auth.SessionInvalidationManager
import com.zalledor.viplayer.core.lifecycle.AlwaysForegroundAppLifecycle
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.data.local.DatabaseDriverFactory
import com.zalledor.viplayer.data.local.buildAppDatabase
import com.zalledor.viplayer.data.model.SignupRequest
import com.zalledor.viplayer.data.remote.AuthApiService
import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.SportsApiService
import com.zalledor.viplayer.data.remote.TrailerApiService
import com.zalledor.viplayer.data.remote.createHttpClient
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.repository.AuthRepository
import com.zalledor.viplayer.data.repository.ChannelRepositoryImpl
import com.zalledor.viplayer.data.repository.LoginRepositoryImpl
import com.zalledor.viplayer.data.repository.PremiumRepositoryImpl
import com.zalledor.viplayer.data.repository.SessionAuthStore
import com.zalledor.viplayer.data.repository.SessionRepositoryImpl
import com.zalledor.viplayer.data.repository.SportsRepositoryImpl
import com.zalledor.viplayer.data.repository.TvLicenseRepositoryImpl
import com.zalledor.viplayer.di.NoOpTvLauncherSyncManager
import com.zalledor.viplayer.domain.interactor.AuthInteractor
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.domain.repository.SessionRepository
import com.zalledor.viplayer.domain.repository.TvLicenseRepository
import com.zalledor.viplayer.presentation.navigation.NavigatorImpl
import com.zalledor.viplayer.presentation.ui.connect.InMemoryTvConnectPreferences
import com.zalledor.viplayer.presentation.ui.connect.TvConnectViewModel
import com.zalledor.viplayer.presentation.ui.launcherpins.LauncherPinsScreen
import com.zalledor.viplayer.presentation.ui.launcherpins.LauncherPinsViewModel
import com.zalledor.viplayer.presentation.ui.premium.PremiumScreen
import com.zalledor.viplayer.presentation.ui.sports.SportsEventsScreen
import com.zalledor.viplayer.presentation.ui.sports.SportsEventsViewModel
import com.zalledor.viplayer.presentation.ui.tvlicense.TvLicenseGate
import com.zalledor.viplayer.stubs.BackendStandIn
import com.zalledor.viplayer.tvlauncher.LauncherPinRepository
import com.zalledor.viplayer.util.Result
import com.zalledor.viplayer.util.UIState
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.headersOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import java.nio.file.Paths
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** The backend stand-in of this test JVM; its address is set before the HTTP code first reads it. */
private object ExtraStandIn {
    /**
     * Port 0 lets the system pick a free port. The property is set inside also, before the object
     * finishes initialising, so whatever touches ExtraStandIn first also fixes the backend
     * address.
     */
    val backend = BackendStandIn(0, Paths.get("stubs/data/sports.json")).also {
        System.setProperty("viplayer.backend.url", "http://127.0.0.1:${it.port}/")
    }
}

/**
 * Opts in because the Compose UI test entry points used here are experimental.
 */
@OptIn(ExperimentalTestApi::class)
class ExtraScreensTest {

    @get:Rule
    val home = TemporaryHome()

    private lateinit var db: AppDatabase
    private lateinit var local: LocalDataSource
    private lateinit var sessions: SessionRepositoryImpl
    /**
     * Built lazily because sessions is only assigned in open(). Touching it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private val store by lazy { SessionAuthStore(sessions, SessionInvalidationManager()) }
    /**
     * Every service below shares this client, so requests carry the session that signUp stores.
     */
    private val http by lazy { createHttpClient(authSessionStore = store) }
    private val remote by lazy { RemoteDataSource(IPTVService(http, db.userDao()), TrailerApiService(http)) }
    /**
     * Both repositories read preferences through a store built with null. Only the screens reach
     * them, through Koin.
     */
    private val licences by lazy { TvLicenseRepositoryImpl(AuthApiService(http), PreferencesSettingsStore(null)) }
    private val premium by lazy {
        PremiumRepositoryImpl(AuthApiService(http), PreferencesSettingsStore(null), AlwaysForegroundAppLifecycle)
    }

    @Before
    fun open() {
        ExtraStandIn.backend
        db = buildAppDatabase(DatabaseDriverFactory())
        local = LocalDataSource(db)
        sessions = SessionRepositoryImpl(db.sessionDao())
        // Each test begins with one current user in a fresh database.
        runBlocking { local.insertUser("http://127.0.0.1:9/", "viewer", "secret") }
        // The screens under test resolve these three repositories from Koin, so the same instances
        // the test uses are handed to them. close() stops Koin so the next test can start it
        // again.
        startKoin {
            modules(module {
                single<TvLicenseRepository> { licences }
                single<SessionRepository> { sessions }
                single<PremiumRepository> { premium }
            })
        }
    }

    @After
    fun close() {
        // Stops Koin before closing the database the registered repositories depend on.
        stopKoin()
        db.close()
    }

    /** Signs a new account up on the stand-in and stores its session, as the login screen does. */
    private fun signUp() = runBlocking {
        val name = "u" + System.nanoTime()
        val token = AuthApiService(http).signup(SignupRequest(name, "$name@example.com", "secret"))
        store.saveSession(token.access_token, token.refresh_token, token.token_type)
    }

    /**
     * Waits until the text's presence equals present, so the same helper can also wait for text to
     * disappear.
     */
    private fun ComposeUiTest.waitForText(text: String, present: Boolean = true) = waitUntil(timeoutMillis = 15_000) {
        onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    private fun ComposeUiTest.onAllNodesWithText(text: String) =
        onAllNodes(hasText(text))

    @Test
    fun sportsListShowsTheDayAndTheSportChipFiltersIt() = runComposeUiTest {
        // Records the path and query of every request the sports client makes, for the final
        // check.
        val asked = mutableListOf<String>()
        // Builds one event's JSON. Its title uses "vs", which the screen is expected not to show.
        val event = { id: Int, sport: String, home: String, away: String ->
            """{"id":$id,"sport":"$sport","sport_label":"$sport","league":{"name":"$sport league"},
               "title":"$home vs $away","home_name":"$home","away_name":"$away","state":"upcoming"}"""
        }
        val all = listOf("football" to event(1, "football", "Northport", "Eastvale"),
            "basketball" to event(2, "basketball", "Westbridge", "Southmoor"))
        val sportsHttp = createHttpClient(MockEngine { request ->
            asked += request.url.encodedPathAndQuery
            // The sports path returns two sports with one event each. Any other path returns
            // events filtered by the sport query parameter, or all of them when it is absent. For
            // example, ?sport=basketball gives only event 2, with total 1.
            val body = when (request.url.encodedPath) {
                "/api/v1/sports/sports" -> """{"sports":[{"sport":"football","count":1},{"sport":"basketball","count":1}]}"""
                else -> {
                    val sport = request.url.parameters["sport"]
                    val events = all.filter { sport == null || it.first == sport }.map { it.second }
                    """{"day":"2025-05-04","mirror":"ok","total":${events.size},"events":[${events.joinToString()}]}"""
                }
            }
            // The JSON content type lets the client's content negotiation decode the body.
            respond(body, headers = headersOf(HttpHeaders.ContentType, "application/json"))
        })
        // No live channels are supplied, so no event can be matched to a live stream.
        val sports = SportsRepositoryImpl(SportsApiService(sportsHttp), PreferencesSettingsStore(null), liveChannels = { emptyList() })
        val viewModel = SportsEventsViewModel(LoginRepositoryImpl(remote, local, sessions), sports)
        setContent { SportsEventsScreen(onBack = {}, onOpenLive = {}, viewModel = viewModel) }

        // The row is expected as home and away names joined by an en dash, not the "vs" title from
        // the JSON.
        waitForText("Northport – Eastvale")
        onNodeWithText("Westbridge – Southmoor").assertExists()
        // The day "2025-05-04" from the response is expected to be shown as day, month and year
        // with dots.
        onNodeWithText("04.05.2025").assertExists()

        // The chip's text is the sport label, which here equals the sport key.
        onNodeWithText("basketball").performClick()
        waitForText("Northport – Eastvale", present = false)
        onNodeWithText("Westbridge – Southmoor").assertExists()
        // Filtering must go back to the server with the sport parameter rather than filter only in
        // memory.
        assertTrue(asked.last().contains("sport=basketball"))
    }

    @Test
    fun premiumScreenShowsTheAccountAsNotPremium() = runComposeUiTest {
        // A fresh account has no purchase, so the refresh below leaves it not premium.
        signUp()
        runBlocking { premium.refreshPremiumStatus() }
        // The screen gets its premium repository from Koin, which is the one just refreshed.
        setContent { PremiumScreen(onBack = {}, onPurchase = {}) }

        waitForText("The store is not available on this device.")
        onNodeWithText("Premium is active").assertDoesNotExist()
    }

    @Test
    fun tvLicenceGateStaysClosedAndARedeemedCodeIsRefused() = runComposeUiTest {
        signUp()
        // The gated content must stay hidden while the device holds no licence.
        setContent { TvLicenseGate(isTv = true) { Text("TV home") } }

        waitForText("This device has no TV licence.")
        onNode(hasSetTextAction()).performTextInput("abc-123")
        // The redeem button's label is matched as written.
        onNodeWithText("Kodu kullan").performClick()
        waitForText("This code is not valid.")
        onNodeWithText("TV home").assertDoesNotExist()
    }

    @Test
    fun tvSessionIsRefusedAndAPhonePairsAndSendsAPlayCommandThatTheTvAcknowledges() = runBlocking {
        signUp()
        val interactor = AuthInteractor(AuthRepository(AuthApiService(http)))
        val tv = TvConnectViewModel(interactor, InMemoryTvConnectPreferences, licences)
        // Goes through the view model, which sends this TV's device id.
        tv.initiateTvSession()
        // This TV carries its device id, which binds a licence: the stand-in refuses.
        withTimeout(15_000) { tv.tvSessionState.first { it is UIState.Error } }

        // A session opened without a device id (pairing only) stands for the TV the phone pairs with.
        val session = (interactor.initiateTvSession() as Result.Success).data
        // The phone uses the same interactor and in-memory preferences as the TV view model.
        val phone = TvConnectViewModel(interactor, InMemoryTvConnectPreferences, licences)
        // The pair code is passed with spaces around it, and pairing is still expected to succeed.
        phone.pairMobileDevice(" ${session.pair_code} ")
        withTimeout(15_000) { phone.pairState.first { it is UIState.Data } }
        // The paired TV becomes the selected device.
        withTimeout(15_000) { phone.selectedDeviceId.first { it == session.session_id } }
        // Plays stream 3 as live on the device selected just above.
        phone.playOnSelectedTv(streamId = 3, isLive = true, isSeries = false, streamTitle = "Stand-in Sports")
        withTimeout(15_000) { phone.playState.first { it is UIState.Data } }

        // A command is expected to be queued for the paired session, so its command field is
        // asserted non-null.
        val command = (interactor.getNextTvCommand(session.session_id) as Result.Success).data.command!!
        assertEquals(3, command.stream_id)
        assertTrue(command.is_live)
        // Acknowledges the command with the status "played".
        assertTrue(interactor.ackTvCommand(command.command_id, "played") is Result.Success)
        // Delivered and acknowledged: nothing is left to fetch.
        assertEquals(null, (interactor.getNextTvCommand(session.session_id) as Result.Success).data.command)
    }

    @Test
    fun aChannelIsPinnedToTheLauncher() = runComposeUiTest {
        // Inserts one channel with stream id 7 directly, with no sync.
        runBlocking { local.insertChannel(listOf(ChannelResponse(num = 1, name = "Stand-in News", streamId = 7, categoryId = "1")), 1) }
        // The same repository instance is handed to the view model and queried at the end.
        val pins = LauncherPinRepository(local)
        val viewModel = LauncherPinsViewModel(pins, local, ChannelRepositoryImpl(remote, local),
            NoOpTvLauncherSyncManager, NavigatorImpl())
        setContent { LauncherPinsScreen(viewModel = viewModel) }

        waitForText("Stand-in News")
        onNodeWithContentDescription("Pin to launcher").performClick()
        // The button's description flips only after the pin is stored and the list re-emits.
        waitUntil(timeoutMillis = 15_000) {
            onAllNodes(hasContentDescription("Unpin from launcher")).fetchSemanticsNodes().isNotEmpty()
        }
        // Reads the stored pins back, which must hold exactly stream 7.
        assertEquals(listOf(7), runBlocking { pins.getPinnedChannelsSync() }.map { it.streamId })
    }
}
