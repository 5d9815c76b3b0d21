/*
 * What the sign-in and playlist screen tests run on: the program's own classes, built by hand the
 * way the Koin modules build them, over a Room database in a temporary home folder, talking to the
 * backend and provider stand-ins on 127.0.0.1. The stand-ins start once per test JVM (surefire
 * forks one per test class), and the backend address is set before any service reads it.
 */
package com.zalledor.viplayer.presentation.ui

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zalledor.viplayer.core.analytics.NoOpAnalyticsTracker
import com.zalledor.viplayer.core.auth.NoPasskeyCeremony
import com.zalledor.viplayer.core.auth.SessionInvalidationManager
import com.zalledor.viplayer.core.lifecycle.AlwaysForegroundAppLifecycle
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.data.datasource.LocalDataSource
import com.zalledor.viplayer.data.datasource.RemoteDataSource
import com.zalledor.viplayer.data.local.DatabaseDriverFactory
import com.zalledor.viplayer.data.local.buildAppDatabase
import com.zalledor.viplayer.data.remote.AuthApiService
import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.IptvApiService
import com.zalledor.viplayer.data.remote.TrailerApiService
import com.zalledor.viplayer.data.remote.createHttpClient
import com.zalledor.viplayer.data.repository.AuthRepository
import com.zalledor.viplayer.data.repository.IptvRepositoryImpl
import com.zalledor.viplayer.data.repository.LoginRepositoryImpl
import com.zalledor.viplayer.data.repository.PremiumRepositoryImpl
import com.zalledor.viplayer.data.repository.SessionAuthStore
import com.zalledor.viplayer.data.repository.SessionRepositoryImpl
import com.zalledor.viplayer.di.NoOpTvLauncherSyncManager
import com.zalledor.viplayer.domain.interactor.AuthInteractor
import com.zalledor.viplayer.domain.interactor.LoginInteractor
import com.zalledor.viplayer.presentation.navigation.NavigatorImpl
import com.zalledor.viplayer.presentation.navigation.Route
import com.zalledor.viplayer.presentation.ui.login.AuthViewModel
import com.zalledor.viplayer.stubs.BackendStandIn
import com.zalledor.viplayer.stubs.ProviderStandIn
import java.io.File
import java.nio.file.Paths

/** The two stand-in servers, shared by every test of one JVM. */
object StandIns {
    val backend = BackendStandIn(0, Paths.get("stubs/data/sports.json")).also {
        System.setProperty("viplayer.backend.url", "http://127.0.0.1:${it.port}/")
    }
    val provider = ProviderStandIn(0, Paths.get("stubs/data/catalogue.json"), Paths.get("target/stub-clips"))
    val providerUrl = "http://127.0.0.1:${provider.port}/"
}

/** One installation of the program: its own database under [home], session and back stack. */
class StandInApp(home: File, start: Route) {
    init {
        StandIns.backend
        System.setProperty("user.home", home.path)
    }

    val db = buildAppDatabase(DatabaseDriverFactory())
    val backStack = NavBackStack<NavKey>(start)
    val navigator = NavigatorImpl().apply { setBackstack(backStack) }
    val sessions = SessionRepositoryImpl(db.sessionDao())
    private val http = createHttpClient(authSessionStore = SessionAuthStore(sessions, SessionInvalidationManager()))
    val authApi = AuthApiService(http)
    val iptvRepository = IptvRepositoryImpl(db.userDao(), IptvApiService(http))
    val loginInteractor = LoginInteractor(
        LoginRepositoryImpl(
            RemoteDataSource(IPTVService(http, db.userDao()), TrailerApiService(http)),
            LocalDataSource(db),
            sessions,
        ),
    )

    fun authViewModel() = AuthViewModel(
        AuthInteractor(AuthRepository(authApi)), sessions, NoOpTvLauncherSyncManager, NoPasskeyCeremony,
        PremiumRepositoryImpl(authApi, PreferencesSettingsStore(null), AlwaysForegroundAppLifecycle),
        NoOpAnalyticsTracker, navigator,
    )

    fun close() {
        http.close()
        db.close()
    }
}

/** The text field labelled [label]. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.field(label: String): SemanticsNodeInteraction =
    onNode(hasSetTextAction() and hasText(label))

/** The clickable node that reads [label]. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.button(label: String): SemanticsNodeInteraction =
    onNode(hasClickAction() and hasText(label))
