/*
 * The browse jobs through their real view models and screens, headless: search, a film's detail
 * page, a series' detail page with the premium gate for downloads, the watch history and signing
 * out from the settings page. Each test runs on its own database, filled by the test or by a sync
 * from the provider stand-in, with the backend stand-in behind the per-profile data.
 */
package com.zalledor.viplayer.presentation.ui

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import com.zalledor.viplayer.core.ads.AssumeOnline
import com.zalledor.viplayer.core.ads.InMemoryAdPacingStore
import com.zalledor.viplayer.core.lifecycle.AlwaysForegroundAppLifecycle
import com.zalledor.viplayer.core.monetization.InMemoryPremiumCache
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.remote.WatchHistoryApiService
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.repository.DetailRepositoryImpl
import com.zalledor.viplayer.data.repository.WatchHistoryRepositoryImpl
import com.zalledor.viplayer.di.NoOpTvLauncherSyncManager
import com.zalledor.viplayer.domain.interactor.AuthInteractor
import com.zalledor.viplayer.domain.interactor.DetailInteractor
import com.zalledor.viplayer.domain.interactor.SignOutUseCase
import com.zalledor.viplayer.domain.model.ReactionValue
import com.zalledor.viplayer.download.NoOpDownloadQueueManager
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Detail
import com.zalledor.viplayer.presentation.navigation.History
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.presentation.navigation.Player
import com.zalledor.viplayer.presentation.navigation.Search
import com.zalledor.viplayer.presentation.navigation.Series
import com.zalledor.viplayer.presentation.navigation.Settings
import com.zalledor.viplayer.presentation.ui.components.AdGate
import com.zalledor.viplayer.presentation.ui.detail.DetailScreen
import com.zalledor.viplayer.presentation.ui.detail.DetailViewModel
import com.zalledor.viplayer.presentation.ui.detail.SeriesDetailScreen
import com.zalledor.viplayer.presentation.ui.detail.SeriesDetailViewModel
import com.zalledor.viplayer.presentation.ui.history.HistoryScreen
import com.zalledor.viplayer.presentation.ui.history.HistoryViewModel
import com.zalledor.viplayer.presentation.ui.search.SearchScreen
import com.zalledor.viplayer.presentation.ui.search.SearchViewModel
import com.zalledor.viplayer.presentation.ui.settings.SettingsScreen
import com.zalledor.viplayer.presentation.ui.settings.SettingsViewModel
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.episode_short_label
import com.zalledor.viplayer.shared.resources.history_empty_title
import com.zalledor.viplayer.shared.resources.premium_title
import com.zalledor.viplayer.shared.resources.reaction_like
import com.zalledor.viplayer.shared.resources.search_no_results
import com.zalledor.viplayer.shared.resources.search_results_count
import com.zalledor.viplayer.shared.resources.season_label
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import java.util.Locale
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/**
 * Opts in because runComposeUiTest, waitUntil and the v2 test entry point are experimental Compose
 * test APIs.
 */
@OptIn(ExperimentalTestApi::class)
class BrowseScreensTest {

    @get:Rule
    val home = TemporaryFolder()

    init {
        // JUnit makes a new instance for each test method, so this runs before every test. It
        // fixes the default locale so the strings the test loads with getString and
        // getPluralString match the ones the screens render.
        Locale.setDefault(Locale.US)
    }

    /**
     * Polls the semantics tree until at least one node carries exactly this text. After 15 seconds
     * waitUntil throws, which fails the test.
     */
    private fun ComposeUiTest.waitForText(text: String) =
        waitUntil(timeoutMillis = 15_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun searchListsTheTwoMatchingTitlesAndSaysWhenNoneMatch() = runComposeUiTest {
        val app = BrowseApp(home.newFolder(), Home, Search)
        runBlocking {
            app.local.insertUser(StandIns.providerUrl, "demo", "demo")
            app.local.insertCategory(listOf(CategoryResponse("Films", "10")), 2)
            val names = listOf("Northern Lights", "City Lights", "Paper Trains")
            app.local.insertChannel(names.mapIndexed { i, name -> ChannelResponse(name = name, streamId = 301 + i, categoryId = "10") }, 2)
        }
        // The view model is built by hand and passed in, so the test can call it directly further
        // down.
        val viewModel = SearchViewModel(app.navigator, app.channelInteractor)
        setContent { SearchScreen(viewModel = viewModel, onItemClick = {}) }

        // The query is lower case while the titles are capitalised, so both "Lights" titles are
        // expected to match regardless of case.
        onNode(hasSetTextAction()).performTextInput("lights")
        // The count line, formatted for 2 results, only appears once the search has run. Waiting
        // on it stands in for waiting on the debounce.
        waitForText(runBlocking { getPluralString(Res.plurals.search_results_count, 2, 2) })
        onNodeWithText("Northern Lights").assertExists()
        onNodeWithText("City Lights").assertExists()
        onNodeWithText("Paper Trains").assertDoesNotExist()

        // Cleared and typed again within the debounce, the same query keeps its results.
        runOnIdle { viewModel.onClear(); viewModel.onQueryChange("lights") }
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Northern Lights")).fetchSemanticsNodes().isNotEmpty() }

        // Replacement overwrites the whole field. performTextInput would append and search for
        // "lightszebra".
        onNode(hasSetTextAction()).performTextReplacement("zebra")
        // The no-results message embeds the query, so the wait only passes for the search on
        // "zebra".
        waitForText(runBlocking { getString(Res.string.search_no_results, "zebra") })
        onNodeWithText("Northern Lights").assertDoesNotExist()
        app.close()
    }

    @Test
    fun aFilmPutOnTheWatchlistAndLikedIsStoredOnTheBackend() = runComposeUiTest {
        val app = BrowseApp(home.newFolder(), Home, Detail(101))
        runBlocking { app.signInAndSync("ada") }
        // Downloads are not exercised, so a no-op download queue is enough. The watchlist and
        // reactions repositories are the app's own, which lets the test read them back below.
        val viewModel = DetailViewModel(
            Detail(101), app.channelInteractor, NoOpDownloadQueueManager(), app.premium, app.login,
            app.watchlist, app.reactions, app.navigator,
        )
        setContent { DetailScreen(viewModel) }
        // The film's plot comes with its detail from the provider.
        waitForText("A keeper and a stranger wait out a storm.")

        // These content descriptions are plain strings, unlike the like button, whose label comes
        // from resources.
        onNodeWithContentDescription("Add to watchlist").performClick()
        // The icon only flips after the view model has updated its state, so this waits for the
        // toggle rather than the tap.
        waitUntil(timeoutMillis = 10_000) {
            onAllNodes(hasContentDescription("Remove from watchlist")).fetchSemanticsNodes().isNotEmpty()
        }
        onNodeWithContentDescription(runBlocking { getString(Res.string.reaction_like) }).performClick()
        // Waits on the view model's state flow rather than the UI, because the like button's
        // description does not change with its state.
        waitUntil(timeoutMillis = 10_000) { viewModel.reaction.value == ReactionValue.Like }

        // A reload from the backend replaces the local rows, so what comes back was stored there.
        runBlocking {
            // Reactions and the watchlist are kept per profile, so the refreshes and reads all use
            // the signed-in profile's id.
            val profile = app.profileId()
            app.watchlist.refresh(profile)
            app.reactions.refresh(profile)
            assertEquals(listOf(101), app.watchlist.observe(profile).first().map { it.streamId })
            // The reaction is keyed by content type "movie" plus stream id 101.
            assertEquals(ReactionValue.Like, app.reactions.reactionFor(profile, "movie", 101)?.value)
        }

        // A second tap takes either back, on the backend too.
        onNodeWithContentDescription("Remove from watchlist").performClick()
        onNodeWithContentDescription(runBlocking { getString(Res.string.reaction_like) }).performClick()
        // Both toggles run asynchronously, so one wait checks both flows before the backend is
        // read again.
        waitUntil(timeoutMillis = 10_000) { !viewModel.isInWatchlist.value && viewModel.reaction.value == null }
        runBlocking {
            val profile = app.profileId()
            app.watchlist.refresh(profile)
            app.reactions.refresh(profile)
            assertEquals(emptyList(), app.watchlist.observe(profile).first())
            assertNull(app.reactions.reactionFor(profile, "movie", 101))
        }
        app.close()
    }

    @Test
    fun aSeriesShowsItsSeasonsAndEpisodesAndDownloadsStayPremium() = runComposeUiTest {
        // The series route carries both the id and the display title.
        val app = BrowseApp(home.newFolder(), Home, Series(201, "Fog Valley"))
        runBlocking {
            app.signInAndSync("grace")
            // The billing stand-in answers: not premium.
            app.premium.refreshPremiumStatus()
        }
        // Puts an AdGate, built from this app's premium repository, into the global Koin context
        // for the length of this test. It is torn down at the end.
        val koin = startKoin {
            modules(module { single { AdGate(app.premium, InMemoryPremiumCache, InMemoryAdPacingStore, AssumeOnline) } })
        }
        // The detail interactor wraps the same channel interactor the screen uses, so seasons and
        // episodes come from the synced catalogue.
        val viewModel = SeriesDetailViewModel(
            Series(201, "Fog Valley"), DetailInteractor(DetailRepositoryImpl(app.channelInteractor)),
            app.channelInteractor, NoOpDownloadQueueManager(), app.premium, app.login, app.watchlist,
            app.reactions, app.navigator,
        )
        setContent { SeriesDetailScreen(viewModel) }

        // Episode rows read as a resource-formatted label of number and title, so expected texts
        // are built the same way.
        val episode = { number: Int, title: String -> runBlocking { getString(Res.string.episode_short_label, number, title) } }
        waitForText(episode(1, "The Missing Bell"))
        onNodeWithText(episode(2, "Low Tide")).assertExists()
        // Season 1 is shown first. Tapping the season 2 label swaps the list, as the next two
        // checks confirm.
        onNodeWithText(runBlocking { getString(Res.string.season_label, 2) }).performClick()
        waitForText(episode(1, "Second Winter"))
        onNodeWithText(episode(1, "The Missing Bell")).assertDoesNotExist()

        onNodeWithContentDescription("Play Second Winter").performClick()
        // The click navigates asynchronously, so this waits for a Player route on top before
        // comparing it.
        waitUntil(timeoutMillis = 10_000) { app.backStack.last() is Player }
        // Expects episode 2021 of series 201, marked as a series and set to resume.
        assertEquals(Player(201, episodeId = 2021, isSeries = true, resume = true), app.backStack.last())

        // Without premium the download button opens the premium prompt instead.
        onNodeWithContentDescription("Download Second Winter").performClick()
        waitForText(runBlocking { getString(Res.string.premium_title) })
        // Closes this application, then clears the global context. A later startKoin in the same
        // JVM would otherwise throw because Koin is already started.
        koin.close()
        stopKoin()
        app.close()
    }

    @Test
    fun watchHistoryIsListedAndClearedEntryByEntry() = runComposeUiTest {
        val app = BrowseApp(home.newFolder(), Home, History)
        // A single timestamp keeps the two entries' order fixed: the second is one second older.
        val now = System.currentTimeMillis()
        runBlocking {
            app.signInAndSync("alan")
            val user = app.profileId()
            // Row ids join the profile id with the stream id, and the rows are written for the
            // signed-in profile. None of the values is a title.
            app.local.insertHistory(HistoryEntity("${user}_101", 101, user, 101, 600_000, now, false))
            app.local.insertHistory(HistoryEntity("${user}_102", 102, user, 102, 6_300_000, now - 1_000, true))
        }
        // Wired to the app's own database queue and HTTP client, with autoStart = false.
        val history = WatchHistoryRepositoryImpl(
            app.db.watchProgressQueueDao(), WatchHistoryApiService(app.http), app.local,
            PreferencesSettingsStore(null), AssumeOnline, AlwaysForegroundAppLifecycle, autoStart = false,
        )
        // The titles expected below are not among the inserted values, so they come from the
        // synced catalogue through the local data source.
        val viewModel = HistoryViewModel(app.local, history)
        setContent { HistoryScreen(onContinue = {}, onOpenTitle = {}, viewModel = viewModel) }

        waitForText("The Quiet Lighthouse")
        onNodeWithText("Paper Trains").assertExists()
        // Iterates the list value taken before any removal, so each entry is removed once even
        // while the flow updates.
        viewModel.items.value.forEach(viewModel::remove)
        // Only shown once every entry has been removed.
        waitForText(runBlocking { getString(Res.string.history_empty_title) })
        app.close()
    }

    @Test
    fun signingOutFromTheSettingsPageReturnsToTheSignInPage() = runComposeUiTest {
        val app = BrowseApp(home.newFolder(), Home, Settings)
        runBlocking { app.signInAndSync("edsger") }
        // Sign-out reaches the database, settings and session store, which the checks below
        // inspect afterwards.
        val signOut = SignOutUseCase(AuthInteractor(app.authRepository), app.sessions, app.db, app.settings, NoOpTvLauncherSyncManager)
        val viewModel = SettingsViewModel(app.settings, app.premium, app.login, signOut, app.authRepository, app.navigator)
        setContent { SettingsScreen(viewModel) }

        // The page's list comes first; the theme row inside it scrolls too.
        onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Sign out"))
        onNodeWithText("Sign out").performClick()
        // The whole back stack must become just Auth, not merely have Auth pushed on top.
        waitUntil(timeoutMillis = 10_000) { app.backStack.toList() == listOf(Auth) }
        runBlocking {
            // Both the backend session and the local current user must be gone.
            assertNull(app.sessions.getSession())
            assertNull(app.local.getCurrentUser())
        }
        app.close()
    }
}
