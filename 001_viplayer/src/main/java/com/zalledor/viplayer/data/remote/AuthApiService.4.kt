/*
 * Wraps authentication endpoints as suspend POST calls on a shared Ktor client, each URL built by
 * apiUrl from baseUrl and a fixed path. Most calls decode the reply into a model with body(),
 * while the raw TV-session call returns the HttpResponse undecoded.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.LogoutResponse
import com.zalledor.viplayer.data.model.RefreshRequest
import com.zalledor.viplayer.data.model.TokenResponse
import com.zalledor.viplayer.data.model.TvSessionInitiateRequest
import com.zalledor.viplayer.data.model.TvSessionInitiateResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AuthApiService(
    private val client: HttpClient,
    private val baseUrl: String
) {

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

}
