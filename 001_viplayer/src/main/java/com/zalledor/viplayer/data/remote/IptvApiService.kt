/*
 * Wraps a Ktor HttpClient to keep the signed-in user's IPTV profile list on the backend: list,
 * add, update, delete and verify one profile. Every URL joins baseUrl and a path under
 * /api/v1/iptv through apiUrl; any status outside 200..299 is thrown by throwIfFailed with the
 * server's message, otherwise the body is decoded into the declared type.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.IptvResponse
import com.zalledor.viplayer.data.model.IptvVerifyResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Client for the backend's list of the user's IPTV profiles (M3U or Xtream sources).
 */
class IptvApiService(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL
) {
    /** `GET /api/v1/iptv` — every profile stored for the user. */
    suspend fun getIptvList(): List<IptvResponse> {
        val response = client.get(apiUrl(baseUrl, "/api/v1/iptv"))
        response.throwIfFailed("iptv-list")
        return response.body()
    }

    /** `POST /api/v1/iptv` — store a new profile; the reply carries the id the server gave it. */
    suspend fun addIptv(body: IptvResponse): IptvResponse {
        val response = client.post(apiUrl(baseUrl, "/api/v1/iptv")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        response.throwIfFailed("iptv-add")
        return response.body()
    }

    /** `PUT /api/v1/iptv/{id}` — replace one profile; the reply is the stored profile. */
    suspend fun updateIptv(id: Int, body: IptvResponse): IptvResponse {
        val response = client.put(apiUrl(baseUrl, "/api/v1/iptv/$id")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        response.throwIfFailed("iptv-update")
        return response.body()
    }

    /** `DELETE /api/v1/iptv/{id}` — remove one profile; the body is not read. */
    suspend fun deleteIptv(id: Int) {
        client.delete(apiUrl(baseUrl, "/api/v1/iptv/$id")).throwIfFailed("iptv-delete")
    }

    /** `POST /api/v1/iptv/{id}/verify` — ask the backend whether the profile's source answers. */
    suspend fun verifyIptv(id: Int): IptvVerifyResponse {
        val response = client.post(apiUrl(baseUrl, "/api/v1/iptv/$id/verify"))
        response.throwIfFailed("iptv-verify")
        return response.body()
    }
}
