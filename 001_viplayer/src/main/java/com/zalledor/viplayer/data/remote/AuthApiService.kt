/*
 * Sends signup and login through the injected Ktor HttpClient as JSON POSTs built from baseUrl
 * plus a fixed path, passing each reply to tokenOrThrow with a label.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.LoginRequest
import com.zalledor.viplayer.data.model.SignupRequest
import com.zalledor.viplayer.data.model.TokenResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

// Posts a JSON body to the auth endpoints and reads back a token response.
class AuthApiService(
    private val client: HttpClient,
    private val baseUrl: String = "https://media-service.example/"
) {

    suspend fun signup(body: SignupRequest): TokenResponse? {
        val response = client.post(apiUrl(baseUrl, "/api/v1/auth/signup")) {
            // The JSON content type selects the content-negotiation converter that serializes the
            // object given to setBody.
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        // Whatever tokenOrThrow returns or throws reaches the caller unchanged.
        return tokenOrThrow(response, "signup")
    }

    suspend fun login(body: LoginRequest): TokenResponse? {
        // Login's path ends in /json, unlike signup's.
        val response = client.post(apiUrl(baseUrl, "/api/v1/auth/login/json")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        return tokenOrThrow(response, "login")
    }

}
