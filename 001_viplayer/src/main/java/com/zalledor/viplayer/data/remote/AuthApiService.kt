/*
 * Calls the backend's account endpoints through the injected Ktor HttpClient: sign-up, login,
 * Google and QR sign-in, the current user and account deletion, token refresh and logout, TV
 * pairing and play-on-TV commands, TV licences, premium status and purchases, and passkeys. Every
 * URL joins baseUrl and a fixed path through apiUrl; replies are decoded into models, checked by
 * tokenOrThrow/throwIfFailed, or handed back raw where the caller reads the status itself.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.AccountDeleteRequest
import com.zalledor.viplayer.data.model.CommandAckRequest
import com.zalledor.viplayer.data.model.CommandDispatchResponse
import com.zalledor.viplayer.data.model.GooglePurchaseVerificationRequest
import com.zalledor.viplayer.data.model.GoogleTokenRequest
import com.zalledor.viplayer.data.model.LinkedDeviceResponse
import com.zalledor.viplayer.data.model.LoginRequest
import com.zalledor.viplayer.data.model.LogoutResponse
import com.zalledor.viplayer.data.model.MobilePairRequest
import com.zalledor.viplayer.data.model.PlayOnTvRequest
import com.zalledor.viplayer.data.model.PremiumStatusResponse
import com.zalledor.viplayer.data.model.QrAuthorizeResponse
import com.zalledor.viplayer.data.model.QrInitiateResponse
import com.zalledor.viplayer.data.model.QrStatusResponse
import com.zalledor.viplayer.data.model.RefreshRequest
import com.zalledor.viplayer.data.model.SignupRequest
import com.zalledor.viplayer.data.model.TokenResponse
import com.zalledor.viplayer.data.model.TvCommandPollResponse
import com.zalledor.viplayer.data.model.TvLicenseRedeemRequest
import com.zalledor.viplayer.data.model.TvSessionInitiateRequest
import com.zalledor.viplayer.data.model.TvSessionInitiateResponse
import com.zalledor.viplayer.data.model.UserRead
import com.zalledor.viplayer.data.model.WebAuthnCredentialSummary
import com.zalledor.viplayer.data.model.WebAuthnLoginBeginRequest
import com.zalledor.viplayer.data.model.WebAuthnLoginCompleteRequest
import com.zalledor.viplayer.data.model.WebAuthnOptionsResponse
import com.zalledor.viplayer.data.model.WebAuthnRegistrationCompleteRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType

// Posts a JSON body to the auth endpoints and reads back a token response.
class AuthApiService(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL
) {

    // Sends signup and login through the injected Ktor HttpClient as JSON POSTs built from baseUrl
    // plus a fixed path, passing each reply to tokenOrThrow with a label.

    suspend fun signup(body: SignupRequest): TokenResponse {
        val response = client.post(apiUrl(baseUrl, "/api/v1/auth/signup")) {
            // The JSON content type selects the content-negotiation converter that serializes the
            // object given to setBody.
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        // Whatever tokenOrThrow returns or throws reaches the caller unchanged.
        return response.tokenOrThrow("signup")
    }

    suspend fun login(body: LoginRequest): TokenResponse {
        // Login's path ends in /json, unlike signup's.
        val response = client.post(apiUrl(baseUrl, "/api/v1/auth/login/json")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        return response.tokenOrThrow("login")
    }

    // Wraps the remote authentication endpoints over a shared Ktor HttpClient, building each URL from
    // the base URL. Google sign-in posts a JSON request; the QR calls start a session and read a
    // session's status, each decoded into a model.

    /**
     * Unlike the QR calls, the raw response goes to tokenOrThrow, tagged "google", rather than
     * straight into the model.
     */
    suspend fun googleToken(body: GoogleTokenRequest): TokenResponse {
        val response = client.post(apiUrl(baseUrl, "/api/v1/auth/google/token")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        return response.tokenOrThrow("google")
    }

    suspend fun qrInitiate(): QrInitiateResponse {
        return client.post(apiUrl(baseUrl, "/api/v1/auth/qr/initiate")).body()
    }

    /**
     * The session id is put into the path as given, so it must already be a valid path segment.
     */
    suspend fun qrStatus(sessionId: String): QrStatusResponse {
        return client.get(apiUrl(baseUrl, "/api/v1/auth/qr/status/$sessionId")).body()
    }

    // Calls the authentication endpoints on one shared HTTP client: authorizing a QR login session,
    // fetching the current user, and deleting the account. Every call builds its URL from the base URL
    // and a fixed path, and the methods keep no state between calls.

    // ---- Auth ----

    suspend fun qrAuthorize(sessionId: String): QrAuthorizeResponse = client.post(apiUrl(baseUrl, "/api/v1/auth/qr/authorize/$sessionId")).let { r ->
        if (r.status.value !in 200..299) throw IllegalStateException("HTTP ${r.status.value}: ${r.bodyAsText()}")
        // This line is reached only for 2xx statuses; any other status throws with the code and
        // the raw body text, so the body is never parsed on failure.
        r.body()
    }

    /**
     * The response body is read straight into UserRead, and the status code is not checked here.
     */
    suspend fun me(): UserRead = client.get(apiUrl(baseUrl, "/api/v1/auth/me")).body()

    suspend fun deleteAccount(body: AccountDeleteRequest) {
        // This uses the same path as me(), differing only in HTTP method. The JSON content type
        // lets the client's serializer encode the request body.
        client.delete(apiUrl(baseUrl, "/api/v1/auth/me")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.throwIfFailed("delete-account")
    }

    // Wraps authentication endpoints as suspend POST calls on a shared Ktor client, each URL built by
    // apiUrl from baseUrl and a fixed path. Most calls decode the reply into a model with body(),
    // while the raw TV-session call returns the HttpResponse undecoded.

    /**
     * Sends the refresh request as JSON and decodes the reply as TokenResponse.
     */
    suspend fun refresh(body: RefreshRequest): TokenResponse {
        return client.post(apiUrl(baseUrl, "/api/v1/auth/refresh")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body()
    }

    /**
     * Sends no body or content type.
     */
    suspend fun logout(): LogoutResponse = client.post(apiUrl(baseUrl, "/api/v1/auth/logout")).body()

    /**
     * Delegates to the raw call, then decodes its response.
     */
    suspend fun initiateTvSession(deviceUid: String? = null): TvSessionInitiateResponse {
        return initiateTvSessionRaw(deviceUid).body()
    }

    /**
     * A null deviceUid is still wrapped in a request object and sent.
     */
    suspend fun initiateTvSessionRaw(deviceUid: String? = null): HttpResponse {
        return client.post(apiUrl(baseUrl, "/api/v1/connect/tv/session/initiate")) {
            contentType(ContentType.Application.Json)
            setBody(TvSessionInitiateRequest(deviceUid = deviceUid))
        }
    }

    // Calls four remote endpoints through a Ktor HttpClient: TV license status and redemption, and
    // mobile device pairing and listing. The license calls return the raw HttpResponse, so callers
    // check status and body themselves. The pairing calls deserialize straight into
    // LinkedDeviceResponse values. Every URL is built from the shared baseUrl through apiUrl.

    suspend fun tvLicenseStatus(deviceUid: String): HttpResponse {
        return client.get(apiUrl(baseUrl, "/api/v1/tv-licenses/status")) {
            // The device id is sent as the device_uid query parameter, not in a body.
            parameter("device_uid", deviceUid)
        }
    }

    suspend fun redeemTvLicense(body: TvLicenseRedeemRequest): HttpResponse {
        return client.post(apiUrl(baseUrl, "/api/v1/tv-licenses/redeem")) {
            // The JSON content type is set before setBody so content negotiation serializes the
            // request object as JSON.
            contentType(ContentType.Application.Json)
            setBody(body)
        }
    }

    /**
     * Unlike the license calls, this one converts the response with body(), so a payload that
     * doesn't fit LinkedDeviceResponse fails inside this call.
     */
    suspend fun pairMobileDevice(body: MobilePairRequest): LinkedDeviceResponse {
        return client.post(apiUrl(baseUrl, "/api/v1/connect/mobile/pair")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body()
    }

    suspend fun getLinkedDevices(): List<LinkedDeviceResponse> {
        // Sends no parameters or body and deserializes the returned JSON array into a list.
        return client.get(apiUrl(baseUrl, "/api/v1/connect/mobile/devices")).body()
    }

    // Both calls share one HttpClient and base URL, build each endpoint with apiUrl, and turn the
    // reply into the declared response type through body().
    // Suspend calls that send a play request to the TV and fetch the next pending
    // TV command for a session. apiUrl is a top-level helper in HttpClientProviderKt.

    suspend fun playOnTv(body: PlayOnTvRequest): CommandDispatchResponse =
        client.post(apiUrl(baseUrl, "/api/v1/connect/mobile/play")) {
            // Declaring JSON here tells the client how to serialize the PlayOnTvRequest passed to
            // setBody.
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body()

    /**
     * Each call returns at most the one next command for the session.
     */
    suspend fun getNextTvCommand(sessionId: String): TvCommandPollResponse =
        client.get(apiUrl(baseUrl, "/api/v1/connect/tv/commands/next")) {
            // The session id goes in the URL query string, which Ktor percent-encodes.
            parameter("session_id", sessionId)
        }.body()

    // Calls a backend through a shared Ktor client: a JSON POST acknowledges a TV command, and a GET
    // fetches premium status.

    /**
     * The command id goes straight into the path, and the reply body is read as Unit and
     * discarded.
     */
    suspend fun ackTvCommand(commandId: String, body: CommandAckRequest) {
        client.post(apiUrl(baseUrl, "/api/v1/connect/tv/commands/$commandId/ack")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body<Unit>()
    }

    /**
     * Deserializes the reply into PremiumStatusResponse.
     */
    suspend fun getPremiumStatus(): PremiumStatusResponse {
        return client.get(apiUrl(baseUrl, "/api/v1/premium/status")).body()
    }

    // Sends POST requests through a shared Ktor HttpClient to the backend's premium and passkey
    // endpoints, joining baseUrl with each path through apiUrl, and decodes each reply into a model
    // class; every call suspends.

    // ---------- Premium ----------

    suspend fun verifyPurchase(body: GooglePurchaseVerificationRequest): PremiumStatusResponse {
        val response = client.post(apiUrl(baseUrl, "/api/v1/premium/verify-google-play")) {
            // Marks the body as JSON so the client serializes the request object in that format.
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        return response.body()
    }

    // ------------------------------------------------------------------
    // WebAuthn / Passkeys
    // ------------------------------------------------------------------

    suspend fun webauthnRegisterBegin(): WebAuthnOptionsResponse {
        // Registration begins with an empty POST, and the options come back in the response.
        val response = client.post(apiUrl(baseUrl, "/api/v1/auth/webauthn/register/begin"))
        // This labelled check runs before body() decodes the options.
        response.throwIfFailed("passkey-register-begin")
        return response.body()
    }

    // Posts passkey requests as JSON to paths under a base URL; each call hands the response to
    // throwIfFailed with a step tag before decoding the body into its return type.
    // Keeps no state beyond the injected client and base URL, so the two calls can run in any order.

    /** Complete passkey registration. */
    suspend fun webauthnRegisterComplete(body: WebAuthnRegistrationCompleteRequest): WebAuthnCredentialSummary {
        val response = client.post("${apiUrl(baseUrl, "/api/v1/auth/webauthn/register/complete")}") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        response.throwIfFailed("passkey-register-complete")
        // Decoding targets the declared return type, WebAuthnCredentialSummary.
        return response.body()
    }

    /** Start passkey sign-in. */
    suspend fun webauthnLoginBegin(body: WebAuthnLoginBeginRequest = WebAuthnLoginBeginRequest()): WebAuthnOptionsResponse {
        val response = client.post("${apiUrl(baseUrl, "/api/v1/auth/webauthn/login/begin")}") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        response.throwIfFailed("passkey-login-begin")
        return response.body()
    }

    // Wraps the server's passkey endpoints in suspend calls that finish a passkey login for a token,
    // list registered passkeys, or delete one by id. Each call joins a path to the shared base URL
    // with apiUrl, sends it on the injected client, and passes the response to a check tagged with a
    // short operation label.

    // ── Passkeys ──────────────────────────────────────────────────────────────

    /** POST /api/v1/auth/webauthn/login/complete — verify passkey assertion. */
    suspend fun webauthnLoginComplete(
        body: WebAuthnLoginCompleteRequest,
    ): TokenResponse {
        // The JSON content type lets the client's content negotiation choose a JSON converter to
        // serialize the request object passed to setBody.
        val response = client.post(apiUrl(baseUrl, "/api/v1/auth/webauthn/login/complete")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        return response.tokenOrThrow("passkey-login")
    }

    /** GET /api/v1/auth/webauthn/credentials — list registered passkeys. */
    suspend fun webauthnCredentials(): List<WebAuthnCredentialSummary> {
        val response = client.get(apiUrl(baseUrl, "/api/v1/auth/webauthn/credentials"))
        // This check runs before body(), so the list is decoded only after it returns.
        response.throwIfFailed("passkey-credentials")
        return response.body()
    }

    /** DELETE /api/v1/auth/webauthn/credentials/{id} — remove a passkey. */
    suspend fun webauthnDeleteCredential(id: Int) {
        // The Int id is written into the path in decimal, so id 7 requests /credentials/7.
        val response = client.delete(apiUrl(baseUrl, "/api/v1/auth/webauthn/credentials/$id"))
        response.throwIfFailed("passkey-delete")
    }
}
