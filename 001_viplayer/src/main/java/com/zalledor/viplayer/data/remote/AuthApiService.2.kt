/*
 * Wraps the remote authentication endpoints over a shared Ktor HttpClient, building each URL from
 * the base URL. Google sign-in posts a JSON request; the QR calls start a session and read a
 * session's status, each decoded into a model.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.GoogleTokenRequest
import com.zalledor.viplayer.data.model.QrInitiateResponse
import com.zalledor.viplayer.data.model.QrStatusResponse
import com.zalledor.viplayer.data.model.TokenResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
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

}
