/*
 * Wraps the server's passkey endpoints in suspend calls that finish a passkey login for a token,
 * list registered passkeys, or delete one by id. Each call joins a path to the shared base URL
 * with apiUrl, sends it on the injected client, and passes the response to a check tagged with a
 * short operation label.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.TokenResponse
import com.zalledor.viplayer.data.model.WebAuthnCredentialSummary
import com.zalledor.viplayer.data.model.WebAuthnLoginCompleteRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AuthApiService(
    private val client: HttpClient,
    private val baseUrl: String,
) {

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
