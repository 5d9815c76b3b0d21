/*
 * The playlist jobs through the real repositories, the real Room database in a temporary home
 * folder and the IPTV-provider stand-in on loopback: an Xtream account sync, an M3U playlist sync,
 * and the XMLTV download that fills the guide.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.TemporaryHome
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.data.local.DatabaseDriverFactory
import com.zalledor.viplayer.data.local.buildAppDatabase
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.model.HomeDataModel
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.TrailerApiService
import com.zalledor.viplayer.data.remote.createHttpClient
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.mapper.ChannelMapper
import com.zalledor.viplayer.stubs.ProviderStandIn
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Before
import org.junit.Rule
import java.nio.file.Paths
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class PlaylistSyncTest {

    @get:Rule
    val home = TemporaryHome()

    private lateinit var db: AppDatabase
    private lateinit var local: LocalDataSource
    private lateinit var homeRepository: HomeRepository
    private lateinit var channels: ChannelRepositoryImpl
    private lateinit var interactor: ChannelInteractor
    private val provider = ProviderStandIn(0, Paths.get("stubs/data/catalogue.json"), Paths.get("target/stub-clips"))
    private val base = "http://127.0.0.1:${provider.port}/"

    @Before
    fun open() {
        db = buildAppDatabase(DatabaseDriverFactory())
        local = LocalDataSource(db)
        val client = createHttpClient()
        val remote = RemoteDataSource(IPTVService(client, db.userDao()), TrailerApiService(client))
        val settings = SettingsRepositoryImpl(PreferencesSettingsStore(null))
        channels = ChannelRepositoryImpl(remote, local)
        homeRepository = HomeRepository(
            remote, local, CategoryRepositoryImpl(remote, local), channels,
            object : TvLauncherSyncManager {}, settings,
        )
        val login = LoginRepositoryImpl(remote, local, SessionRepositoryImpl(db.sessionDao()))
        // DirectProviderEndpoints shapes the playback links checked below.
        interactor = ChannelInteractor(channels, login, ChannelMapper(DirectProviderEndpoints), settings)
    }

    @After
    fun close() {
        provider.stop()
        db.close()
    }

    /**
     * Stored channel counts for types 1, 2 and 3 in that order. A null list counts as 0.
     */
    private suspend fun storedCounts() = (1..3).map { local.getChannelsByType(it).orEmpty().size }

    @Test
    fun xtreamAccountSyncFillsTheDatabase() = runBlocking {
        local.insertUser(base, "demo", "demo")

        assertEquals(HomeDataModel(isChannelLoaded = true, isVodLoaded = true, isSeriesLoaded = true), homeRepository.syncPlaylist())
        // The Xtream sync stores three live channels, three films and one series.
        assertEquals(listOf(3, 3, 1), storedCounts())
        // The live list groups the channels by category and plays them through the account's URL.
        val live = interactor.getLiveChannelsFromDb()
        assertEquals(listOf("News", "Sports"), live.map { it.name })
        // An Xtream live link is the account URL followed by username, password and stream id.
        assertEquals("${base}demo/demo/1", live.first().channels.first().link)
    }

    @Test
    fun m3uPlaylistSyncStoresEveryEntryWithItsOwnUrl() = runBlocking {
        // An M3U profile: empty username and password, selected, with the credentials inside
        // m3u_url.
        db.userDao().insert(UserEntity("", "", base, true, profile_type = "m3u", m3u_url = "${base}get.php?username=demo&password=demo"))

        assertEquals(HomeDataModel(isChannelLoaded = true, isVodLoaded = true, isSeriesLoaded = true), homeRepository.syncPlaylist())
        // Live channels, movies and the three episodes, told apart by group and URL.
        assertEquals(listOf(3, 3, 3), storedCounts())
        // An M3U link is the entry's own URL, .ts included, rather than one built from the
        // account.
        assertEquals("${base}demo/demo/1.ts", interactor.getLiveChannelsFromDb().first().channels.first().link)
    }

    @Test
    fun xmltvDownloadFillsTheGuide() = runBlocking {
        local.insertUser(base, "demo", "demo")
        // Syncs only section 1.
        homeRepository.syncPlaylist(sections = setOf(1))

        // The guide is downloaded in the background once a sync starts.
        val now = System.currentTimeMillis()
        // Polls every 100 ms and gives up after 20 s, because the guide arrives asynchronously.
        val programmes = withTimeout(20_000) {
            // Asks channel "1" for programmes in the next 60 s.
            var found = channels.getGuidePrograms(listOf("1"), now, now + 60_000)
            while (found.isEmpty()) {
                delay(100)
                found = channels.getGuidePrograms(listOf("1"), now, now + 60_000)
            }
            found.getValue("1")
        }
        assertEquals(listOf("Midday Report"), programmes.map { it.title })
        assertTrue(channels.hasEpgData())
    }
}
