/*
 * The backend services on the shared client (createHttpClient with Ktor's mock engine): the
 * bearer token on protected calls and not on public auth paths, one refresh and a retry on a 401,
 * sign-out after a second rejection, the server's error message, and the IPTV profile list.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.IptvResponse
import com.zalledor.viplayer.data.model.LoginRequest
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockRequestHandleScope
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class BackendSessionTest {

    /**
     * In-memory AuthSessionStore that lets the tests read back what the client did with the
     * session. onSessionExpired clears both tokens and sets expired, so a sign-out can be checked.
     */
    private class MemoryStore(var access: String?, var refresh: String?) : AuthSessionStore {
        var expired = false
        override suspend fun accessToken() = access
        override suspend fun refreshToken() = refresh
        override suspend fun saveSession(accessToken: String, refreshToken: String?, tokenType: String?) {
            access = accessToken
            // An answer without a refresh token keeps the one already held, so a null here never
            // erases a usable refresh token.
            refresh = refreshToken ?: refresh
        }
        override suspend fun onSessionExpired() {
            access = null
            refresh = null
            expired = true
        }
    }

    /**
     * Each mock request is recorded in order as "path authorization-header". A request without the
     * header shows as "null", which is how the tests tell public calls from protected ones.
     */
    private val calls = mutableListOf<String>()

    /**
     * Runs the real createHttpClient over the mock engine, so its token, refresh and retry
     * handling is what gets exercised. answer picks the response for each request after it is
     * recorded.
     */
    private fun client(
        store: AuthSessionStore,
        answer: MockRequestHandleScope.(HttpRequestData) -> HttpResponseData,
    ) = createHttpClient(
        MockEngine { request ->
            calls += "${request.url.encodedPath} ${request.headers[HttpHeaders.Authorization]}"
            answer(request)
        },
        store,
    )

    /**
     * The JSON content type lets the client decode the body into the service's model types.
     */
    private fun MockRequestHandleScope.json(body: String, status: HttpStatusCode = HttpStatusCode.OK) =
        respond(body, status, headersOf(HttpHeaders.ContentType, "application/json"))

    @Test
    fun protectedCallsCarryTheTokenPublicAuthPathsDoNot() = runBlocking {
        val store = MemoryStore("A", "R")
        // Only the IPTV list path succeeds. Any other path, here the login, gets a 401 whose
        // detail field is "Bad credentials".
        val http = client(store) { request ->
            when (request.url.encodedPath) {
                "/api/v1/iptv" -> json("""[{"id":3,"name":"Home","profile_type":"xtream","url":"http://127.0.0.1:9/"}]""")
                else -> json("""{"detail":"Bad credentials"}""", HttpStatusCode.Unauthorized)
            }
        }

        val list = IptvApiService(http).getIptvList()
        assertEquals(listOf(IptvResponse(id = 3, name = "Home", profile_type = "xtream", url = "http://127.0.0.1:9/")), list)
        // The test expects the detail of the 401 body to come back as the IllegalStateException
        // message.
        val failure = assertFailsWith<IllegalStateException> { AuthApiService(http).login(LoginRequest("u", "p")) }
        assertEquals("Bad credentials", failure.message)
        // The login 401 is not answered by a refresh.
        assertEquals(listOf("/api/v1/iptv Bearer A", "/api/v1/auth/login/json null"), calls)
    }

    @Test
    fun a401IsAnsweredByOneRefreshAndARetry() = runBlocking {
        val store = MemoryStore("A", "R")
        // Only a call carrying the refreshed token B succeeds. The first call with A is rejected,
        // which makes the client refresh once and retry.
        val http = client(store) { request ->
            when (request.url.encodedPath) {
                "/api/v1/auth/refresh" -> {
                    // The refresh body must hold the stored refresh token R as JSON. The cast to
                    // TextContent fails the test if the client sends it in another form.
                    assertEquals("""{"refresh_token":"R"}""", (request.body as TextContent).text)
                    json("""{"access_token":"B","refresh_token":"R2","token_type":"bearer"}""")
                }
                else -> if (request.headers[HttpHeaders.Authorization] == "Bearer B") {
                    json("""{"id":"7","username":"ada","email":"ada@127.0.0.1","is_active":true}""")
                } else {
                    json("{}", HttpStatusCode.Unauthorized)
                }
            }
        }

        assertEquals("ada", AuthApiService(http).me().username)
        // The refresh call carries no Authorization header ("null"), and the retried call carries
        // the new token B.
        assertEquals(listOf("/api/v1/auth/me Bearer A", "/api/v1/auth/refresh null", "/api/v1/auth/me Bearer B"), calls)
        // Both new tokens were saved, with R2 replacing R.
        assertEquals("B" to "R2", store.access to store.refresh)
    }

    @Test
    fun aSecondRejectedRefreshSignsTheUserOut() = runBlocking {
        val store = MemoryStore("A", "R")
        // Every request gets a 401, the refresh included, so no refresh can ever succeed.
        val http = client(store) { json("{}", HttpStatusCode.Unauthorized) }
        val api = AuthApiService(http)

        // On the first rejection the caller gets the 401 response back instead of an exception,
        // and the session is kept.
        assertEquals(HttpStatusCode.Unauthorized, api.tvLicenseStatus("tv-1").status)
        assertFalse(store.expired)
        // The next rejected round makes the client call onSessionExpired, which clears the stored
        // tokens.
        api.tvLicenseStatus("tv-1")
        assertTrue(store.expired)
        assertNull(store.access)
    }
}
