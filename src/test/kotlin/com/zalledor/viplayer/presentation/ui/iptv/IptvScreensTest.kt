/*
 * The playlist screens through their real view models against the stand-ins, joined the way the
 * navigation host joins them: the editor refuses an empty server field, saves an Xtream playlist
 * of the provider stand-in to the backend, and choosing it in the list verifies it, selects it and
 * goes Home. A port typed in its own field stays in the stored address that the provider calls use.
 * A playlist the backend no longer lists leaves the local list on refresh. Pasted links keep UTF-8 credentials and may carry another address in their query.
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
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.remote.IPTVService
import com.zalledor.viplayer.data.remote.createHttpClient
import com.zalledor.viplayer.data.repository.AuthRepository
import com.zalledor.viplayer.domain.model.Iptv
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

    /** A program signed in to the backend stand-in as a new user [name]. */
    private fun signedInApp(name: String) = StandInApp(home.newFolder(), IptvSelect).also { app ->
        runBlocking {
            val token = (AuthRepository(app.authApi).signup(name, "$name@mail.test", "pw") as Result.Success).data
            app.sessions.saveSession(Session(token.access_token, token.refresh_token, token.token_type))
        }
    }

    @Test
    fun aProfileAddedVerifiedAndSelectedReachesHome() = runComposeUiTest {
        val app = signedInApp("lin")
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
        waitUntil(timeoutMillis = 15_000) { app.backStack.lastOrNull() == IptvSelect }

        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Stand-in")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Stand-in").performClick()
        waitUntil(timeoutMillis = 15_000) { app.backStack.lastOrNull() == Home }
        assertEquals(Home, runBlocking { app.loginInteractor.getRoute() })
        app.close()
    }

    @Test
    fun anXtreamPortInItsOwnFieldStaysInTheStoredAddress() = runBlocking {
        val app = signedInApp("kim")
        val server = "http://127.0.0.1"
        val provider = StandIns.provider
        app.iptvRepository.addIptv(
            Iptv(xcHost = server, xcPort = provider.port, username = provider.username, password = provider.password, url = server, isSelected = false),
        )
        assertEquals("$server:${provider.port}", app.db.userDao().getAllUsers().single().url)

        // The list the backend keeps comes back with the port too, and the provider answers there.
        val stored = app.iptvRepository.getAllIptvs(forceRefresh = true).iptvs.single()
        assertEquals("$server:${provider.port}", stored.url)
        app.iptvRepository.selectIptv(stored)
        val client = createHttpClient()
        assertEquals(provider.username, IPTVService(client, app.db.userDao()).getProfile().userInfo?.username)
        client.close()
        app.close()
    }

    @Test
    fun aPlaylistTheBackendNoLongerListsLeavesTheLocalListOnRefresh() = runBlocking {
        val app = signedInApp("joy")
        val server = "http://127.0.0.1:${StandIns.provider.port}"
        app.iptvRepository.addIptv(Iptv(xcHost = server, username = "demo", password = "demo", url = server, isSelected = false))
        // A row the backend does not list, as one deleted there from another device.
        app.db.userDao().insert(UserEntity("gone", "gone", server, true, id = 999))

        val listed = app.iptvRepository.getAllIptvs(forceRefresh = true).iptvs.single()
        assertEquals(listOf(listed.id), app.db.userDao().getAllUsers().map { it.id })
        app.close()
    }

    @Test
    fun pastedLinksKeepUtf8CredentialsAndAnAddressInTheirQuery() {
        val link = parseIptvM3uLink("tv.example.com:8080/get.php?username=a&password=p%C3%A4ss&epg=http://e.tv")!!
        assertEquals("http://tv.example.com:8080", link.serverUrl)
        assertEquals("päss", link.password)
        val playlist = "example.com/get.php?username=a&password=b&epg=http://e.tv"
        assertEquals("http://$playlist", checkIptvPlaylistUrl(playlist).url)
    }
}
