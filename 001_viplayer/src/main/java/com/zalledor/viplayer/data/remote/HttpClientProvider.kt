/*
 * Builds the Ktor HttpClient for backend calls and attaches a plugin that adds a Bearer token to
 * protected routes and renews the session when one of them returns 401. A request first passes
 * through onRequest, which reads the access token from AuthSessionStore. The Send hook then checks
 * the response, and on a 401 it calls renewAccessToken. That function holds a per-client Mutex
 * while it either reuses a token another request already rotated or POSTs the refresh token
 * through requestTokenRefresh. The renewed pair is saved to the store and the original request is
 * replayed once, while a rejection counter shared by all requests of one client decides when
 * onSessionExpired is called.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.RefreshRequest

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.DEFAULT_PORT
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLBuilder
import io.ktor.http.Url
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import io.ktor.serialization.kotlinx.json.json

import java.util.concurrent.CancellationException

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

const val LEGACY_API_BASE_URL = "https://api.streaming-backend.example/"

/**
 * The backend every service calls, the only address the token plugin signs and refreshes against:
 * the `viplayer.backend.url` system property, else [LEGACY_API_BASE_URL].
 */
val BACKEND_BASE_URL: String = System.getProperty("viplayer.backend.url") ?: LEGACY_API_BASE_URL
private const val CONNECT_TIMEOUT_MILLIS = 10_000L
private const val SOCKET_TIMEOUT_MILLIS = 10_000L
private const val REQUEST_TIMEOUT_MILLIS = 20_000L
private const val BEARER_PREFIX = "Bearer "
private const val REFRESH_PATH = "/api/v1/auth/refresh"
private val API_HOST = Url(BACKEND_BASE_URL).host
private val API_PORT = Url(BACKEND_BASE_URL).port

/**
 * Public auth entry points on the API host that must never carry a Bearer
 * token. Everything else on that host is an authenticated backend route.
 */
private val PUBLIC_AUTH_PATH_PREFIXES = listOf(
    "/api/v1/auth/login",
    "/api/v1/auth/signup",
    "/api/v1/auth/google/token",
    "/api/v1/auth/refresh",
    "/api/v1/auth/qr/initiate",
    "/api/v1/auth/qr/status",
    "/api/v1/auth/webauthn/login",
)

/**
 * True only for authenticated backend-API calls. Centralizes the "is this a
 * protected route" decision for BOTH request-time Bearer injection and the 401
 * refresh-retry path, so the two can never disagree: on the same host, a route
 * is protected by default and public only when it is a known auth entry point.
 */
internal fun URLBuilder.isAuthenticatedBackendRoute(): Boolean {
    // Requests to any other host or port never get a token and never trigger a refresh.
    val requestPort = port.takeUnless { it == DEFAULT_PORT } ?: protocol.defaultPort
    if (!host.equals(API_HOST, ignoreCase = true) || requestPort != API_PORT) return false
    // This is a prefix match, so subpaths under a public entry, such as one below qr/status, also
    // stay public.
    return PUBLIC_AUTH_PATH_PREFIXES.none { encodedPath.startsWith(it) }
}

/** Injects the Bearer token on authenticated routes and renews the session on a 401. */
fun authTokenPlugin(sessionStore: AuthSessionStore): ClientPlugin<Unit> =
    createClientPlugin("AuthTokenPlugin") {
        // Serializes concurrent 401s so a burst of expired-token failures
        // performs a single refresh rather than one per request. Lives on the
        // plugin factory so it is shared across every request made by this client.
        val refreshMutex = Mutex()
        // Counts CONSECUTIVE refresh rejections for this client so a single
        // rejection cannot destroy the session; only when two land back-to-back
        // do we sign out. Any successful refresh resets it.
        var refreshRejections = 0

        // Inject the current access token on protected API calls that do not
        // already carry an Authorization header.
        onRequest { request, _ ->
            if (!request.url.isAuthenticatedBackendRoute()) return@onRequest
            // A caller-supplied Authorization header wins and is never overwritten here.
            if (request.headers.contains(HttpHeaders.Authorization)) return@onRequest

            // A null or empty token leaves the request without Authorization, so a later 401 on it
            // is returned unchanged when staleAccessToken is read.
            sessionStore.accessToken()?.takeIf { it.isNotEmpty() }?.let { token ->
                request.headers.append(HttpHeaders.Authorization, "$BEARER_PREFIX$token")
            }
        }

        // Transparent session renewal. When an authenticated call is rejected
        // with HTTP 401, the stored refresh token is POSTed to
        // `/api/v1/auth/refresh`, the rotated pair is persisted, and the
        // original request is replayed exactly once. Only a rejected refresh
        // (401/403) counts toward signing out; a transport failure does not.
        on(Send) { request ->
            val call = proceed(request)

            // Public routes such as login pass through even on 401, so a failed sign-in never
            // triggers a refresh.
            if (!request.url.isAuthenticatedBackendRoute()) return@on call
            if (call.response.status != HttpStatusCode.Unauthorized) return@on call

            // The exact token this request was sent with, taken from its
            // Authorization header (not the live store), so the rejection
            // predicate below is correct even across a concurrent refresh.
            val staleAccessToken = request.headers[HttpHeaders.Authorization]
                ?.removePrefix(BEARER_PREFIX)
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
                ?: return@on call

            // client is this plugin's own client, so the refresh POST also runs through this
            // plugin. Its path is in the public list, so it carries no Bearer and its own 401 is
            // not retried.
            val freshToken = renewAccessToken(
                client = client,
                sessionStore = sessionStore,
                refreshMutex = refreshMutex,
                staleAccessToken = staleAccessToken,
                onRenewed = { refreshRejections = 0 },
                // Count the rejection, but only sign out after two in a row.
                onRejected = {
                    refreshRejections += 1
                    if (refreshRejections >= 2) {
                        // Example: a refresh is rejected (count 1), then the next is rejected too
                        // (count 2), so the session is expired and the count goes back to 0. A
                        // Renewed in between would have reset it to 0 first.
                        sessionStore.onSessionExpired()
                        refreshRejections = 0
                    }
                },
            ) ?: return@on call

            // Replay the original request once with the renewed bearer.
            val retried = HttpRequestBuilder().takeFrom(request).apply {
                // takeFrom copies the original headers, including the stale Authorization, so that
                // header is removed first; otherwise two Authorization values would be sent.
                headers.remove(HttpHeaders.Authorization)
                headers.append(HttpHeaders.Authorization, "$BEARER_PREFIX$freshToken")
            }
            // The replay's result is returned as is even if it fails again, so one request is
            // retried at most once.
            val retriedCall = proceed(retried)
            // The replay was also 401 → our renewed token was rejected. Record it
            // so two in a row tear the session down.
            if (retriedCall.response.status == HttpStatusCode.Unauthorized) {
                // This 401 follows a renewal that just set the counter to 0, so one replay failure
                // alone only raises it to 1.
                refreshMutex.withLock {
                    refreshRejections += 1
                    if (refreshRejections >= 2) {
                        sessionStore.onSessionExpired()
                        refreshRejections = 0
                    }
                }
            }
            // Once a fresh token was obtained, the caller sees the replay's response, never the
            // first 401.
            retriedCall
        }
    }

/**
 * Returns a usable access token, performing at most one `/api/v1/auth/refresh`
 * under [refreshMutex]. [staleAccessToken] is the token the caller's request was
 * sent with.
 *
 * - If another request already rotated the store away from `staleAccessToken`,
 *   that token is returned without calling refresh.
 * - If the store still holds `staleAccessToken`: refresh with the stored
 *   refresh token (re-read under the lock), persist the rotated pair, and
 *   return the new token (`onRenewed`). A definitive rejection (401/403) is
 *   reported through `onRejected`; a transport failure returns null WITHOUT
 *   signing out.
 * - With no refresh token to exchange: if a token was held, it cannot be
 *   recovered, so sign out; otherwise there is no session at all and we only
 *   no-op.
 */
internal suspend fun renewAccessToken(
    client: HttpClient,
    sessionStore: AuthSessionStore,
    refreshMutex: Mutex,
    staleAccessToken: String,
    onRenewed: () -> Unit,
    onRejected: suspend () -> Unit,
): String? = refreshMutex.withLock {
    // A concurrent request already rotated the token; retry on it.
    val current = sessionStore.accessToken()
    // Example: a request was sent with token A and another request already stored B, so B is
    // returned without a refresh. If the store still holds A, or holds nothing, execution goes on
    // to a refresh.
    if (!current.isNullOrEmpty() && current != staleAccessToken) return@withLock current
    val refreshToken = sessionStore.refreshToken()
    if (refreshToken.isNullOrEmpty()) {
        // No credential to renew with. A held access token cannot be
        // recovered, so sign out; with nothing held there is no session to
        // expire, so just no-op.
        if (current != null) sessionStore.onSessionExpired()
        // Returning null makes the Send hook hand back the original 401.
        return@withLock null
    }
    when (val outcome = requestTokenRefresh(client, refreshToken)) {
        is RefreshOutcome.Renewed -> {
            // The pair is saved before the lock is released, so a request waiting on the mutex
            // finds the new token at the check above and skips its own refresh.
            sessionStore.saveSession(outcome.accessToken, outcome.refreshToken, outcome.tokenType)
            onRenewed()
            outcome.accessToken.takeIf { it.isNotEmpty() }
        }
        RefreshOutcome.Rejected -> {
            onRejected()
            null
        }
        // Transient failure: return null WITHOUT signing out. The original 401
        // propagates to the caller.
        RefreshOutcome.Unavailable -> null
    }
}

// Isolated Json for the refresh exchange, separate from the codec installed
// through ContentNegotiation.
private val REFRESH_JSON = Json {
    // Unknown fields are ignored and absent nullable fields decode as null. Without this, a
    // missing field would throw and land in the catch as Unavailable.
    ignoreUnknownKeys = true
    isLenient = true
    explicitNulls = false
}

private suspend fun requestTokenRefresh(client: HttpClient, refreshToken: String): RefreshOutcome =
    try {
        // The request goes through the same client, so ContentNegotiation encodes RefreshRequest
        // as JSON and HttpTimeout bounds the exchange.
        val response = client.post(apiUrl(BACKEND_BASE_URL, REFRESH_PATH)) {
            contentType(ContentType.Application.Json)
            setBody(RefreshRequest(refreshToken))
        }
        when {
            response.status.value in 200..299 -> {
                val tokens = REFRESH_JSON.decodeFromString<RefreshResponse>(response.bodyAsText())
                // A 2xx with an empty access_token is not a usable renewal. It is reported as
                // Unavailable, so nothing is saved and nobody is signed out.
                if (tokens.access_token.isNotEmpty()) {
                    RefreshOutcome.Renewed(
                        tokens.access_token,
                        tokens.refresh_token?.takeIf { it.isNotEmpty() },
                        tokens.token_type?.takeIf { it.isNotEmpty() },
                    )
                } else {
                    RefreshOutcome.Unavailable
                }
            }
            // A definitive 401/403 means the refresh token is no longer valid.
            // Any other status is treated as a transient failure that leaves
            // the session intact.
            response.status == HttpStatusCode.Unauthorized ||
                response.status == HttpStatusCode.Forbidden -> RefreshOutcome.Rejected
            else -> RefreshOutcome.Unavailable
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the catch-all below does not turn a cancelled coroutine into
        // Unavailable.
        throw e
    } catch (_: Exception) {
        // Transport or decoding failure (network, timeout, serialization):
        // treat as recoverable so the session is not signed out.
        RefreshOutcome.Unavailable
    }

/**
 * Creates the shared HttpClient, bound to the given [engine] when one is passed.
 * Installs JSON content negotiation, timeouts and [authTokenPlugin], which
 * injects the Bearer token and renews the session on a 401 via
 * [authSessionStore].
 */
fun createHttpClient(
    engine: HttpClientEngine? = null,
    authSessionStore: AuthSessionStore = AuthSessionStore.None,
): HttpClient {
    // One config block serves both constructor branches, so the plugin setup is identical
    // whichever engine is used.
    val config: HttpClientConfig<*>.() -> Unit = {
        install(ContentNegotiation) {
            json(
                Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                    explicitNulls = false
                },
            )
        }

        install(HttpTimeout) {
            // The whole call may take 20 s, while connecting and each socket read are limited to
            // 10 s.
            requestTimeoutMillis = REQUEST_TIMEOUT_MILLIS
            connectTimeoutMillis = CONNECT_TIMEOUT_MILLIS
            socketTimeoutMillis = SOCKET_TIMEOUT_MILLIS
        }

        install(authTokenPlugin(authSessionStore))
    }

    // Without an engine, Ktor picks one from the classpath. Passing one lets callers supply their
    // own, such as a MockEngine.
    return if (engine == null) HttpClient(config) else HttpClient(engine, config)
}

/**
 * The refresh exchange builds its address here from the backend base URL and the refresh path; the
 * joining itself is left to joinUrl.
 */
fun apiUrl(baseUrl: String, path: String): String = joinUrl(baseUrl, path)
