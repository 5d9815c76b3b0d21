/*
 * Calls the authentication endpoints on one shared HTTP client: authorizing a QR login session,
 * fetching the current user, and deleting the account. Every call builds its URL from the base URL
 * and a fixed path, and the methods keep no state between calls.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.AccountDeleteRequest
import com.zalledor.viplayer.data.model.QrAuthorizeResponse
import com.zalledor.viplayer.data.model.UserRead
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType

// Authentication network calls of AuthApiService: QR authorization, fetching the
// current user, and account deletion. Each call builds an HTTP request on the shared
// client against the configured base URL.
class AuthApiService(
    private val client: HttpClient,
    private val baseUrl: String,
) {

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
}
