/*
 * The Xtream panel calls of IPTVService through RemoteDataSource, on Ktor's mock engine: the login
 * probe (authorised and not) and the film and series detail answers, with the stored user's
 * credentials added to each panel request.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.dao.UserDao
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.remote.model.SourceNotAuthorisedException
import com.zalledor.viplayer.util.Result
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

class XtreamProviderTest {

    /**
     * The space in the password lets the engine check that the value survives URL encoding and
     * decoding unchanged.
     */
    private val user = UserEntity("u", "p w", "http://127.0.0.1:9/", isSelected = true, id = 1)

    private val userDao = object : UserDao {
        override suspend fun getUser() = user
        override fun getSelectedUser() = TODO()
        override suspend fun getAllUsers() = TODO()
        override suspend fun insert(userEntity: UserEntity) = TODO()
        override suspend fun insertSuspend(userEntity: UserEntity) = TODO()
        override suspend fun insertAll(users: List<UserEntity>) = TODO()
        override suspend fun selectUser(id: Int) = TODO()
        override suspend fun unselectUser() = TODO()
        override suspend fun delete(id: Int) = TODO()
        override suspend fun deleteAll() = TODO()
    }

    private fun source(answers: Map<String, String>): RemoteDataSource {
        val client = createHttpClient(MockEngine { request ->
            val query = request.url.parameters
            // Panel calls carry the stored credentials, URL-encoded by Ktor.
            if (query["action"] != null) assertEquals("u" to "p w", query["username"] to query["password"])
            // Answers are chosen by the action query parameter, and a request without one is
            // treated as the login probe. getValue throws for any action the test did not supply,
            // so an unexpected panel call fails.
            respond(answers.getValue(query["action"] ?: "login"), headers = headersOf(HttpHeaders.ContentType, "application/json"))
        })
        return RemoteDataSource(IPTVService(client, userDao), TrailerApiService(client))
    }

    @Test
    fun loginTellsAnAuthorisedAccountFromARefusedOne(): Unit = runBlocking {
        // The login probe is given a complete URL with its own credentials and no action, so the
        // engine skips its credential check for it.
        val url = "http://127.0.0.1:9/player_api.php?username=u&password=p"
        val ok = source(mapOf("login" to """{"user_info":{"auth":1,"status":"Active"},"server_info":{}}"""))
        // auth 1 with status "Active" is read as an authorised account.
        assertEquals(Result.Success(true), ok.login(url))
        val refused = source(mapOf("login" to """{"user_info":{"auth":1,"status":"Expired"}}"""))
        // auth 1 alone is not enough: status "Expired" turns into a Failure holding
        // SourceNotAuthorisedException.
        assertIs<SourceNotAuthorisedException>((refused.login(url) as Result.Failure).error)
    }

    @Test
    fun filmAndSeriesDetailsDecodeFromThePanelAnswers(): Unit = runBlocking {
        // The answers mix value types on purpose. tmdb_id is a string for the film and a number
        // for the series, and ids and episode numbers arrive as strings.
        val remote = source(mapOf(
            "get_vod_info" to """{"info":{"name":"Film","tmdb_id":"55","duration_secs":5400,"backdrop_path":["b.jpg"]},
                "movie_data":{"stream_id":9,"name":"Film","category_id":"12","container_extension":"mkv"}}""",
            "get_series_info" to """{"seasons":[{"id":3,"season_number":1,"name":"Season 1","cover_big":"c.jpg"}],
                "info":{"name":"Show","releaseDate":"2020-01-01","category_id":"7","tmdb_id":77},
                "episodes":{"1":[{"id":"101","episode_num":"2","title":"Two","container_extension":"mp4",
                "info":{"plot":"P","movie_image":"m.jpg","duration_secs":2750}}]}}""",
        ))

        val film = (remote.getMovieDetail(9) as Result.Success).data
        assertEquals(listOf("Film", "12", "mkv"), listOf(film.info?.name, film.movieData?.categoryId, film.movieData?.containerExtension))
        assertEquals(5400, film.info?.durationSecs)

        // The 4 does not have to match the answer, because the engine picks answers only by
        // action.
        val series = (remote.getSerieDetail(4) as Result.Success).data
        assertEquals(1, series.seasons?.single()?.seasonNumber)
        // The numeric tmdb_id 77 decodes to the string "77".
        assertEquals("77", series.info?.tmdbId)
        val episode = series.episodes?.get("1")?.single()
        // The string fields "101" and "2" decode to the Ints 101 and 2.
        assertEquals(listOf(101, 2, 2750), listOf(episode?.id, episode?.episodeNum, episode?.info?.durationSecs))
        // The expected "101.mp4" shows that the episode's own container_extension wins over the
        // "mkv" passed in.
        assertEquals("101.mp4", episode?.getStream("mkv"))
    }
}
