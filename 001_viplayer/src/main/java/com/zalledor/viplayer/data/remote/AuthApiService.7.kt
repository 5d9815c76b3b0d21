/*
 * Calls a backend through a shared Ktor client: a JSON POST acknowledges a TV command, and a GET
 * fetches premium status.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.CommandAckRequest
import com.zalledor.viplayer.data.model.PremiumStatusResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AuthApiService(
    private val client: HttpClient,
    private val baseUrl: String
) {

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
}
