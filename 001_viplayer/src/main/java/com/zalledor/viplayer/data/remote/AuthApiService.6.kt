/*
 * Both calls share one HttpClient and base URL, build each endpoint with apiUrl, and turn the
 * reply into the declared response type through body().
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.CommandDispatchResponse
import com.zalledor.viplayer.data.model.PlayOnTvRequest
import com.zalledor.viplayer.data.model.TvCommandPollResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

// Suspend calls that send a play request to the TV and fetch the next pending
// TV command for a session. apiUrl is a top-level helper in HttpClientProviderKt.
class AuthApiService(private val client: HttpClient, private val baseUrl: String) {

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
}
