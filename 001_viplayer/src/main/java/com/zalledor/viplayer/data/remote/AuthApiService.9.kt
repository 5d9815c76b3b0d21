/*
 * Posts passkey requests as JSON to paths under a base URL; each call hands the response to
 * throwIfFailed with a step tag before decoding the body into its return type.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.WebAuthnCredentialSummary
import com.zalledor.viplayer.data.model.WebAuthnLoginBeginRequest
import com.zalledor.viplayer.data.model.WebAuthnOptionsResponse
import com.zalledor.viplayer.data.model.WebAuthnRegistrationCompleteRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Keeps no state beyond the injected client and base URL, so the two calls can run in any order.
 */
class AuthApiService internal constructor(
    private val client: HttpClient,
    private val baseUrl: String,
) {
    /** Complete passkey registration. */
    suspend fun webauthnRegisterComplete(body: WebAuthnRegistrationCompleteRequest): WebAuthnCredentialSummary {
        val response = client.post("${apiUrl(baseUrl, "/api/v1/auth/webauthn/register/complete")}") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        throwIfFailed(response, "passkey-register-complete")
        // Decoding targets the declared return type, WebAuthnCredentialSummary.
        return response.body()
    }

    /** Start passkey sign-in. */
    suspend fun webauthnLoginBegin(body: WebAuthnLoginBeginRequest = WebAuthnLoginBeginRequest()): WebAuthnOptionsResponse {
        val response = client.post("${apiUrl(baseUrl, "/api/v1/auth/webauthn/login/begin")}") {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        throwIfFailed(response, "passkey-login-begin")
        return response.body()
    }
}
