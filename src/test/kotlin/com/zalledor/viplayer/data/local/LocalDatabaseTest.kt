/*
 * The local database as the program builds it (buildAppDatabase: bundled SQLite driver, file from
 * DesktopPaths) under a temporary home folder: what the sync jobs store and read back through
 * LocalDataSource (the latest-added row's order among them), what clearUserData keeps, the 16 → 17 migration and the progress queue's
 * watermark delete.
 */
package com.zalledor.viplayer.data.local

import androidx.paging.PagingSource
import androidx.room.useReaderConnection
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import androidx.sqlite.execSQL
import com.zalledor.viplayer.TemporaryHome
import com.zalledor.viplayer.core.platform.DesktopPaths
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.local.entity.ChannelDetailEntity
import com.zalledor.viplayer.data.local.entity.EpgEntity
import com.zalledor.viplayer.data.local.entity.EpisodeEntity
import com.zalledor.viplayer.data.local.entity.HistoryEntity
import com.zalledor.viplayer.data.local.entity.PreferenceEntity
import com.zalledor.viplayer.data.local.entity.ReactionEntity
import com.zalledor.viplayer.data.local.entity.SeasonEntity
import com.zalledor.viplayer.data.local.entity.SessionEntity
import com.zalledor.viplayer.data.local.entity.WatchProgressQueueEntity
import com.zalledor.viplayer.data.local.entity.WatchlistEntity
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SeriesResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * The TemporaryHome rule gives every test its own home folder, so each test opens a new, empty
 * database file.
 */
class LocalDatabaseTest {

    @get:Rule
    val home = TemporaryHome()

    private lateinit var db: AppDatabase
    private lateinit var local: LocalDataSource
    /**
     * One timestamp is taken per test instance, so all rows in a test share the same "now".
     */
    private val now = System.currentTimeMillis()

    @Before
    fun open() {
        db = buildAppDatabase(DatabaseDriverFactory())
        local = LocalDataSource(db)
    }

    @After
    fun close() {
        db.close()
    }

    /**
     * Inserts a single profile and returns the id the database gave it; tests use that id as the
     * profile owner of their rows.
     */
    private suspend fun signIn(): Int {
        local.insertUser("http://127.0.0.1:8080", "user", "pass")
        return local.getCurrentUser()!!.id
    }

    /**
     * The table name is spliced into the SQL, not bound as a parameter; only the fixed names in
     * these tests are passed.
     */
    private suspend fun count(table: String): Long = db.useReaderConnection { connection ->
        connection.usePrepared("SELECT COUNT(*) FROM `$table`") { it.step(); it.getLong(0) }
    }

    /**
     * Both channels carry category "10", so both are expected under "News".
     */
    private val channels = listOf(
        ChannelResponse(num = 1, name = "One", streamId = 101, categoryId = "10"),
        ChannelResponse(num = 2, name = "Two", streamId = 102, categoryId = "10"),
    )

    @Test
    fun profileAndSessionAreStoredInTheDataFolder() = runBlocking {
        // The database path must resolve under the temporary home, which shows that DesktopPaths
        // follows user.home.
        assertTrue(DesktopPaths.databaseFile().startsWith(home.root.toPath()))
        signIn()
        assertTrue(local.isLoggedIn().data)
        // The assertions expect listUpdated(2) to stamp only lastUpdateVod, leaving
        // lastUpdateSeries and lastUpdate at -1.
        local.listUpdated(2)
        val user = local.getCurrentUser()!!
        assertEquals("user", user.username)
        assertTrue(user.lastUpdateVod > 0 && user.lastUpdateSeries == -1L && user.lastUpdate == -1L)

        // Two inserts leave a single row holding the second token, so a new session replaces the
        // old one.
        db.sessionDao().insertSession(SessionEntity(accessToken = "a1", refreshToken = "r1", tokenType = "Bearer"))
        db.sessionDao().insertSession(SessionEntity(accessToken = "a2", refreshToken = "r2", tokenType = "Bearer"))
        assertEquals("a2", db.sessionDao().getSession()?.accessToken)
        assertEquals(1L, count("SessionEntity"))
    }

    @Test
    fun categoriesWithChannelsAndFavouritesSurviveARefresh() = runBlocking {
        signIn()
        local.insertCategory(listOf(CategoryResponse("News", "10"), CategoryResponse("Sport", "20")), 1)
        local.insertChannel(channels, 1)
        val categories = local.getCategoriesFromDb(1).first()
        assertEquals(listOf("News", "Sport"), categories.map { it.categoryEntity.categoryName })
        assertEquals(listOf(101, 102), categories[0].channels.map { it.streamId })

        // Reinserting the same channels after marking 102 as a favourite must not reset the flag.
        local.setFavoriteChannel(102, true)
        local.insertChannel(channels, 1)
        assertEquals(listOf(102), local.getFavoriteChannel().first().map { it.streamId })

        // A Refresh load with no key, a load size of 20 and placeholders off; the cast fails the
        // test if the source returns an error.
        val page = local.getChannelPagingSourceByCategory(10)
            .load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("One", "Two"), page.data.map { it.channelEntity.channel.name })
        assertEquals("News", page.data[0].channelEntity.category?.categoryName)
    }

    @Test
    fun seriesDetailIsStoredWithSeasonsAndEpisodes() = runBlocking {
        val userId = signIn()
        local.insertSeriesChannel(listOf(SeriesResponse(seriesId = 500, name = "Show", categoryId = "30")), 3)
        // Arguments are positional: id 500, the signed-in user, category 30, name "Show", and one
        // backdrop path.
        val detail = ChannelDetailEntity(500, "", userId, 30, "Show", "", listOf("b.jpg"), "", "", "", "", "", "", "", "", "")
        val episodes = listOf(1, 2).map {
            // Episode ids come out as 71 and 72, both in season 7, each with its own stream URL.
            EpisodeEntity(70 + it, userId, it, "E$it", "", "", 45, 7, "http://127.0.0.1/e$it.mp4", 1)
        }
        local.insertSerieDetailBundle(detail, listOf(SeasonEntity(7, userId, 500, "S1", 1, "", "", "") to episodes))

        val serie = local.getChannelDetailByIdAndType(500, 3)!!
        assertEquals(listOf("b.jpg"), serie.channelEntity.detail?.backdropPath)
        assertEquals(listOf(71, 72), serie.seasons.single().episodes.map { it.id })
        // getLink is expected to give the first episode's URL.
        assertEquals("http://127.0.0.1/e1.mp4", serie.getLink())
    }

    @Test
    fun latestAddedSeriesComeNewestReleasedFirstWithYearOrMonthOnlyDates() = runBlocking {
        signIn()
        local.insertSeriesChannel(
            listOf(
                SeriesResponse(seriesId = 501, name = "Old", categoryId = "30", releaseDate = "2001-05-01"),
                SeriesResponse(seriesId = 502, name = "New", categoryId = "30", releaseDate = "2020-05"),
                SeriesResponse(seriesId = 503, name = "Undated", categoryId = "30"),
                SeriesResponse(seriesId = 504, name = "Year", categoryId = "30", releaseDate = "2010"),
            ),
            3,
        )
        val latest = local.getLatestAddedChannels(3).first().map { it.channelEntity.channel.name }
        // Expected order: "2020-05" first, then "2010", then "2001-05-01", and the undated series
        // last, so partial dates still sort by year and month.
        assertEquals(listOf("New", "Year", "Old", "Undated"), latest)
    }

    @Test
    fun epgForAChannelIsReadByTime() = runBlocking {
        // Programmes start at -2 h, +1 h and +2 h from now, each one hour long, so only "Past" has
        // already ended.
        val hour = 3_600_000L
        local.insertEpg(
            listOf(-2 to "Past", 1 to "Next", 2 to "Later").map { (h, title) ->
                EpgEntity(streamId = 101, channelId = "one.tv", title = title, startTime = now + h * hour, endTime = now + (h + 1) * hour)
            }
        )
        // The channel read is expected to skip the ended programme, while the range [now-2h, now]
        // is expected to return only "Past".
        assertEquals(listOf("Next", "Later"), local.getEpgForChannelSync(101).map { it.title })
        assertEquals(listOf("Past"), local.getEpgForChannelsInRange(listOf("one.tv"), now - 2 * hour, now).map { it.title })
        // Deleting old entries is expected to remove only the ended programme, leaving 2.
        local.deleteOldEpg(101)
        assertEquals(2, local.getEpgCount(101))
    }

    @Test
    fun historyFeedsContinueWatchingUntilDeleted() = runBlocking {
        val userId = signIn()
        local.insertChannel(listOf(ChannelResponse(name = "Film", streamId = 201, categoryId = "40")), 2)
        // The history id joins the user id and the stream id; 60_000 is the stored position.
        local.insertHistory(HistoryEntity("${userId}_201", 201, userId, 201, 60_000, now, false))
        assertEquals(60_000, local.getHistory(listOf(201)).single().currentDuration)
        assertEquals(listOf(201), local.getContinueWatching().first().map { it.channelEntity.channel.streamId })

        // The delete returns the number of rows removed, one here, after which Continue Watching
        // is empty.
        assertEquals(1, local.deleteHistoryEntry(201))
        assertTrue(local.getContinueWatching().first().isEmpty())
    }

    @Test
    fun clearUserDataKeepsSessionWatchlistReactionsAndPreferences() = runBlocking {
        val userId = signIn()
        local.insertCategory(listOf(CategoryResponse("News", "10")), 1)
        local.insertChannel(channels, 1)
        db.watchProgressQueueDao().upsert(WatchProgressQueueEntity(id = "q", profileId = userId, kind = "movie", streamId = 201, positionMs = 1, clientEventAt = now))
        db.sessionDao().insertSession(SessionEntity(accessToken = "a", refreshToken = "r", tokenType = "Bearer"))
        db.watchlistDao().upsert(WatchlistEntity(userId, "movie", 201, "Film", null, now))
        db.reactionDao().upsert(ReactionEntity(userId, "movie", 201, "like", "Film", null, now))
        db.preferenceDao().upsert(PreferenceEntity(userId, "theme", "dark", now))

        // clearUserData empties the profile, catalogue and progress queue tables but keeps the
        // session, watchlist, reaction and preference rows.
        db.clearUserData()

        for (table in listOf("UserEntity", "CategoryEntity", "ChannelEntity", "watch_progress_queue")) {
            assertEquals(0L, count(table), table)
        }
        for (table in listOf("SessionEntity", "watchlist", "reaction", "user_preference")) {
            assertEquals(1L, count(table), table)
        }
    }

    @Test
    fun version16DatabaseIsMigratedKeepingItsRows() = runBlocking {
        signIn()
        // Room must let go of the file before the raw driver rewrites it.
        db.close()
        // Turn the file into a version 16 database: the table MIGRATION_16_17 adds is not there yet.
        val connection = BundledSQLiteDriver().open(DesktopPaths.databaseFile().toString())
        connection.execSQL("DROP TABLE user_preference")
        // Setting user_version to 16 makes the reopened database look older than its schema, so
        // MIGRATION_16_17 runs on the next build.
        connection.execSQL("PRAGMA user_version = 16")
        connection.close()

        db = buildAppDatabase(DatabaseDriverFactory())
        local = LocalDataSource(db)
        // The user inserted before the downgrade must still be readable after the migration.
        val userId = local.getCurrentUser()!!.id
        db.preferenceDao().upsert(PreferenceEntity(userId, "theme", "dark", now))
        // The table recreated by the migration must accept an upsert and return it by user and
        // key.
        assertEquals("dark", db.preferenceDao().get(userId, "theme")?.prefValue)
    }

    @Test
    fun sentProgressIsDeletedButANewerReportStaysQueued() = runBlocking {
        val queue = db.watchProgressQueueDao()
        // The id is built from profile, kind and stream, so a later report for the same stream
        // replaces the earlier row.
        fun row(streamId: Int, at: Long) =
            WatchProgressQueueEntity(id = "1_movie_$streamId", profileId = 1, kind = "movie", streamId = streamId, positionMs = at, clientEventAt = at)
        queue.upsert(row(201, 100))
        queue.upsert(row(202, 200))
        // The batch is taken before the newer report for 201 arrives, just as if a send were still
        // in flight.
        val batch = queue.pending(50)
        queue.upsert(row(201, 300))

        // The watermark is max(100, 200) = 200: row 202 (200) is deleted, while row 201, now at
        // 300, stays queued.
        queue.deleteSent(batch.map { it.id }, batch.maxOf { it.clientEventAt })
        assertEquals(listOf(300L), queue.pending(50).map { it.clientEventAt })
        assertNull(queue.pending(50).firstOrNull { it.streamId == 202 })
    }
}
