/*
 * What the browse screen tests run on: the program's own repositories and interactors, built by
 * hand the way the Koin modules build them, over a Room database in a temporary home folder,
 * talking to the backend and provider stand-ins on 127.0.0.1 (`StandIns`, in StandInApp.kt).
 */
package com.zalledor.viplayer.presentation.ui

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zalledor.viplayer.core.auth.SessionInvalidationManager
import com.zalledor.viplayer.core.lifecycle.AlwaysForegroundAppLifecycle
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.DatabaseDriverFactory
import com.zalledor.viplayer.data.local.buildAppDatabase
import com.zalledor.viplayer.data.remote.AuthApiService
import com.zalledor.viplayer.data.remote.DirectProviderEndpoints
import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.ReactionApiService
import com.zalledor.viplayer.data.remote.TrailerApiService
import com.zalledor.viplayer.data.remote.WatchlistApiService
import com.zalledor.viplayer.data.remote.createHttpClient
import com.zalledor.viplayer.data.repository.AuthRepository
import com.zalledor.viplayer.data.repository.CategoryRepositoryImpl
import com.zalledor.viplayer.data.repository.ChannelRepositoryImpl
import com.zalledor.viplayer.data.repository.HomeRepository
import com.zalledor.viplayer.data.repository.LoginRepositoryImpl
import com.zalledor.viplayer.data.repository.PremiumRepositoryImpl
import com.zalledor.viplayer.data.repository.ReactionRepositoryImpl
import com.zalledor.viplayer.data.repository.SessionAuthStore
import com.zalledor.viplayer.data.repository.SessionRepositoryImpl
import com.zalledor.viplayer.data.repository.SettingsRepositoryImpl
import com.zalledor.viplayer.data.repository.WatchlistRepositoryImpl
import com.zalledor.viplayer.di.NoOpTvLauncherSyncManager
import com.zalledor.viplayer.domain.interactor.ChannelInteractor
import com.zalledor.viplayer.domain.mapper.ChannelMapper
import com.zalledor.viplayer.presentation.navigation.NavigatorImpl
import com.zalledor.viplayer.presentation.navigation.Route
import com.zalledor.viplayer.util.Result
import java.io.File

/** One installation of the program: its own database under [home], session and back stack. */
class BrowseApp(home: File, vararg start: Route) {
    init {
        StandIns.backend
        System.setProperty("user.home", home.path)
    }

    val db = buildAppDatabase(DatabaseDriverFactory())
    val local = LocalDataSource(db)
    val backStack = NavBackStack<NavKey>(*start)
    val navigator = NavigatorImpl().apply { setBackstack(backStack) }
    val sessions = SessionRepositoryImpl(db.sessionDao())
    private val sessionStore = SessionAuthStore(sessions, SessionInvalidationManager())
    val http = createHttpClient(authSessionStore = sessionStore)
    val authRepository = AuthRepository(AuthApiService(http))
    val remote = RemoteDataSource(IPTVService(http, db.userDao()), TrailerApiService(http))
    val settings = SettingsRepositoryImpl(PreferencesSettingsStore(null))
    val login = LoginRepositoryImpl(remote, local, sessions)
    val channels = ChannelRepositoryImpl(remote, local)
    val channelInteractor = ChannelInteractor(channels, login, ChannelMapper(DirectProviderEndpoints), settings)
    val premium = PremiumRepositoryImpl(AuthApiService(http), PreferencesSettingsStore(null), AlwaysForegroundAppLifecycle)
    val watchlist = WatchlistRepositoryImpl(db.watchlistDao(), WatchlistApiService(http))
    val reactions = ReactionRepositoryImpl(db.reactionDao(), ReactionApiService(http))

    /**
     * Signs a new account up on the backend and keeps its session, then adds the provider
     * stand-in's account as the selected playlist and syncs it into the database.
     */
    suspend fun signInAndSync(username: String) {
        val token = (authRepository.signup(username, "$username@mail.test", "pw") as Result.Success).data
        sessionStore.saveSession(token.access_token, token.refresh_token, token.token_type)
        local.insertUser(StandIns.providerUrl, StandIns.provider.username, StandIns.provider.password)
        HomeRepository(remote, local, CategoryRepositoryImpl(remote, local), channels, NoOpTvLauncherSyncManager, settings)
            .syncPlaylist()
    }

    /** The id of the selected playlist profile. */
    suspend fun profileId(): Int = local.getCurrentUser()!!.id

    fun close() {
        http.close()
        db.close()
    }
}
