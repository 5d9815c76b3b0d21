/*
 * The playlist screens through their real view models against the stand-ins, joined the way the
 * navigation host joins them: the editor refuses an empty server field, saves an Xtream playlist
 * of the provider stand-in to the backend, and choosing it in the list verifies it, selects it and
 * goes Home.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.v2.runComposeUiTest
import com.zalledor.viplayer.data.repository.AuthRepository
import com.zalledor.viplayer.domain.model.Session
import com.zalledor.viplayer.navigation.loadIptvsOnStart
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.presentation.navigation.IptvProfile
import com.zalledor.viplayer.presentation.navigation.IptvSelect
import com.zalledor.viplayer.presentation.ui.StandInApp
import com.zalledor.viplayer.presentation.ui.button
import com.zalledor.viplayer.presentation.ui.field
import com.zalledor.viplayer.presentation.ui.StandIns
import com.zalledor.viplayer.util.Result
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class IptvScreensTest {

    @get:Rule
    val home = TemporaryFolder()

    @Test
    fun aProfileAddedVerifiedAndSelectedReachesHome() = runComposeUiTest {
        val app = StandInApp(home.newFolder(), IptvSelect)
        runBlocking {
            val token = (AuthRepository(app.authApi).signup("lin", "lin@mail.test", "pw") as Result.Success).data
            app.sessions.saveSession(Session(token.access_token, token.refresh_token, token.token_type))
        }
        val selectModel = IptvSelectViewModel(app.iptvRepository, app.navigator)
        setContent {
            when (val route = app.backStack.last()) {
                is IptvProfile -> IptvProfileScreen(remember(route) { IptvProfileViewModel(route, app.iptvRepository, app.navigator) })
                IptvSelect -> {
                    LaunchedEffect(Unit) { loadIptvsOnStart(selectModel) }
                    IptvSelectScreen(selectModel)
                }
                else -> Unit
            }
        }

        // The list has loaded (and stopped moving) once it says it is empty.
        waitUntil(timeoutMillis = 10_000) {
            onAllNodes(hasText("No playlist yet. Add one to start watching.")).fetchSemanticsNodes().isNotEmpty()
        }
        button("Add playlist").performClick()
        button("Save").performClick()
        onNodeWithText("Server URL: enter an address.").assertExists()

        field("Name").performTextInput("Stand-in")
        field("Server URL").performTextInput("http://127.0.0.1:${StandIns.provider.port}")
        field("Username").performTextInput(StandIns.provider.username)
        field("Password").performTextInput(StandIns.provider.password)
        button("Save").performClick()
        waitUntil(timeoutMillis = 15_000) { app.backStack.last() == IptvSelect }

        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Stand-in")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Stand-in").performClick()
        waitUntil(timeoutMillis = 15_000) { app.backStack.last() == Home }
        assertEquals(Home, runBlocking { app.loginInteractor.getRoute() })
        app.close()
    }
}
