/*
 * Sends POST requests through a shared Ktor HttpClient to the backend's premium and passkey
 * endpoints, joining baseUrl with each path through apiUrl, and decodes each reply into a model
 * class; every call suspends.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.GooglePurchaseVerificationRequest
import com.zalledor.viplayer.data.model.PremiumStatusResponse
import com.zalledor.viplayer.data.model.WebAuthnOptionsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AuthApiService(
    private val client: HttpClient,
    private val baseUrl: String
) {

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

}
