/*
 * The backend jobs through the real repositories and the real Room database in a temporary home
 * folder, with the backend answered by Ktor's mock engine: a login whose session is stored and
 * carried by later calls, the watch-progress upload with its batch and retry rules, and the
 * premium status cache that never outlives its grant.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.TemporaryHome
import com.zalledor.viplayer.core.auth.SessionInvalidationManager
import com.zalledor.viplayer.core.lifecycle.AppLifecycle
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.data.local.DatabaseDriverFactory
import com.zalledor.viplayer.data.local.buildAppDatabase
import com.zalledor.viplayer.data.local.entity.WatchProgressQueueEntity
import com.zalledor.viplayer.data.remote.AuthApiService
import com.zalledor.viplayer.data.remote.AuthSessionStore
import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.TrailerApiService
import com.zalledor.viplayer.data.remote.WatchHistoryApiService
import com.zalledor.viplayer.data.remote.createHttpClient
import com.zalledor.viplayer.domain.repository.WatchHistoryFlushResult
import com.zalledor.viplayer.presentation.model.MovieDetailModel
import com.zalledor.viplayer.util.Result
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.headersOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class BackendRepositoriesTest {

    @get:Rule
    val home = TemporaryHome()

    private lateinit var db: AppDatabase
    private lateinit var local: LocalDataSource

    /** Requests as "path authorization body"; answers by path, a status and a JSON body. */
    private val requests = mutableListOf<String>()
    /**
     * Answers are keyed by path. getValue throws for any path the test did not set, so an
     * unexpected call fails.
     */
    private val answers = mutableMapOf<String, Pair<HttpStatusCode, String>>()
    /**
     * Parent job for the premium repository's scope. It is cancelled in close so that scope's
     * coroutines stop with the test.
     */
    private val background = Job()
    /**
     * Reports the app as never in the foreground.
     */
    private val lifecycle = object : AppLifecycle {
        override val isForeground = MutableStateFlow(false)
    }

    @Before
    fun open() {
        db = buildAppDatabase(DatabaseDriverFactory())
        local = LocalDataSource(db)
    }

    @After
    fun close() {
        background.cancel()
        db.close()
    }

    /**
     * AuthSessionStore.None is the default, so calls from this client carry whatever None supplies
     * rather than a stored session.
     */
    private fun client(store: AuthSessionStore = AuthSessionStore.None) = createHttpClient(
        MockEngine { request ->
            val body = (request.body as? TextContent)?.text.orEmpty()
            requests += "${request.url.encodedPath} ${request.headers[HttpHeaders.Authorization]} $body"
            val (status, answer) = answers.getValue(request.url.encodedPath)
            respond(answer, status, headersOf(HttpHeaders.ContentType, "application/json"))
        },
        store,
    )

    @Test
    fun loginStoresTheSessionThatLaterCallsCarry() = runBlocking {
        val sessions = SessionRepositoryImpl(db.sessionDao())
        val store = SessionAuthStore(sessions, SessionInvalidationManager())
        val http = client(store)
        val auth = AuthRepository(AuthApiService(http))
        val login = LoginRepositoryImpl(RemoteDataSource(IPTVService(http, db.userDao()), TrailerApiService(http)), local, sessions)
        answers["/api/v1/auth/login/json"] = HttpStatusCode.OK to """{"access_token":"A1","refresh_token":"R1","token_type":"bearer"}"""
        answers["/api/v1/auth/me"] = HttpStatusCode.OK to """{"id":"7","username":"u","email":"u@x","is_active":true}"""
        // No session is stored before the login.
        assertFalse(login.isLoggedIn())

        val token = (auth.login("u", "p") as Result.Success).data
        // AuthRepository only returns the token. Saving it through SessionAuthStore writes the
        // session that LoginRepositoryImpl reads and that the client attaches to later calls.
        store.saveSession(token.access_token, token.refresh_token, token.token_type)

        assertTrue(login.isLoggedIn())
        assertEquals("7", (auth.me() as Result.Success).data.id)
        // The me request carries the stored access token A1.
        assertTrue(requests.last().startsWith("/api/v1/auth/me Bearer A1"))
    }

    @Test
    fun watchProgressIsUploadedInSameProfileBatchesAndRetried() = runBlocking {
        local.insertUser("http://127.0.0.1:9/", "u", "p")
        val profile = local.getCurrentUser()!!.id
        val queue = db.watchProgressQueueDao()
        val repository = WatchHistoryRepositoryImpl(
            queue, WatchHistoryApiService(client()), local, PreferencesSettingsStore(null),
            { true }, lifecycle, autoStart = false,
        )
        val film = MovieDetailModel(
            name = "Film", cover = "", backdropPath = emptyList(), rating = "", cast = "", director = "",
            genre = "", description = "", releaseDate = "", youtubeTrailer = "", episodeRunTime = "",
            channelId = 9, streamId = 9, link = "", progress = 0.0, currentTime = 0L,
        )
        // Queues one progress row for the current profile: 60 s watched of a 600 s film.
        repository.recordProgress(film, positionMs = 60_000, durationMs = 600_000, restarted = false)
        // A later row of another profile waits for a batch of its own.
        val later = System.currentTimeMillis() + 60_000
        queue.upsert(WatchProgressQueueEntity("x", profile + 1, "movie", 5, positionMs = 1, clientEventAt = later))
        val progress = "/api/v1/history/progress"

        answers[progress] = HttpStatusCode.ServiceUnavailable to """{"detail":"down"}"""
        // A 503 defers the flush and reports the status as "http-503".
        assertEquals(WatchHistoryFlushResult.Deferred("http-503"), repository.flush())
        answers[progress] = HttpStatusCode.TooManyRequests to """{"detail":"slow down"}"""
        assertEquals(WatchHistoryFlushResult.Deferred("http-429"), repository.flush())
        // Only the server error counted, and only against the batch sent.
        assertEquals(listOf(1, 0), queue.pending(50).map { it.attempts })

        answers[progress] = HttpStatusCode.OK to """{"server_time":"2025-01-01T00:00:00Z","accepted":1}"""
        // The accepted row leaves the queue, and the request body names the first profile's id.
        // Only row "x" of the other profile is left pending.
        assertEquals(WatchHistoryFlushResult.Success(1, 0), repository.flush())
        assertTrue(requests.last().contains(""""profile_id":$profile"""))
        assertEquals(listOf("x"), queue.pending(50).map { it.id })

        // Five failures in a row drop a row for good.
        answers[progress] = HttpStatusCode.InternalServerError to """{"detail":"broken"}"""
        // Five flushes answered with 500 fail row "x" five times. The sixth finds the queue empty.
        repeat(5) { repository.flush() }
        assertEquals(WatchHistoryFlushResult.Empty, repository.flush())
    }

    @Test
    fun premiumStatusCacheNeverOutlivesItsGrant() = runBlocking {
        var now = 1_000_000L
        val settings = PreferencesSettingsStore(null)
        val api = AuthApiService(client())
        // The clock lambda reads now, so the test moves time by hand. Each repository() call
        // builds a fresh instance over the same api and settings.
        fun repository() = PremiumRepositoryImpl(api, settings, lifecycle, { now }, CoroutineScope(background))
        val status = "/api/v1/premium/status"
        answers[status] = HttpStatusCode.OK to """{"is_premium":true}"""
        val premium = repository()
        premium.refreshPremiumStatus()
        assertTrue(premium.premiumStatus.value.isPremium)

        // While the server is unreachable the answer stands for five minutes, then it lapses.
        answers[status] = HttpStatusCode.InternalServerError to """{"detail":"down"}"""
        // 200_000 ms after the last success is under five minutes (300_000 ms), so the cached
        // grant still holds.
        now += 200_000
        premium.refreshPremiumStatus()
        assertTrue(premium.premiumStatus.value.isPremium)
        now += 200_000
        // After 400_000 ms in total the five minutes have passed and the grant lapses.
        premium.refreshPremiumStatus()
        assertFalse(premium.premiumStatus.value.isPremium)

        // A stored grant whose end date has passed is not restored on a cold start.
        answers[status] = HttpStatusCode.OK to """{"is_premium":true,"premium_until":"1970-01-01T00:20:00Z"}"""
        // The first instance stores the answer. A second fresh instance is then checked without a
        // refresh.
        repository().refreshPremiumStatus()
        assertFalse(repository().premiumStatus.value.isPremium)
    }
}
