/*
 * Calls a remote reaction service through a shared Ktor HttpClient, and each call is scoped to one
 * profile by the profile_id query parameter. Every method builds its URL from baseUrl with apiUrl,
 * sends one GET, PUT or DELETE, and hands the response to decode. A non-2xx status therefore
 * arrives as ReactionApiException with the status code and an operation label, not as a parsed
 * body.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.ReactionClearedResponse
import com.zalledor.viplayer.data.model.ReactionItemDto
import com.zalledor.viplayer.data.model.ReactionPageResponse
import com.zalledor.viplayer.data.model.ReactionRemovedResponse
import com.zalledor.viplayer.data.model.ReactionSaveRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class ReactionApiService(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL,
) {
    /**
     * Requests at most limit items, 500 by default; no offset or cursor parameter is ever sent.
     */
    suspend fun list(profileId: Int, limit: Int = 500): ReactionPageResponse =
        client.get(apiUrl(baseUrl, "/api/v1/reactions")) {
            parameter("profile_id", profileId)
            parameter("limit", limit)
        }.decode("reactions")

    /**
     * kind and streamId form the item path, while reaction, title and poster go in the JSON body;
     * title and poster may be null.
     */
    suspend fun set(
        profileId: Int,
        kind: String,
        streamId: Int,
        reaction: String,
        title: String?,
        poster: String?,
    ): ReactionItemDto = client.put(apiUrl(baseUrl, "/api/v1/reactions/$kind/$streamId")) {
        parameter("profile_id", profileId)
        contentType(ContentType.Application.Json)
        setBody(ReactionSaveRequest(reaction, title, poster))
    }.decode("reaction save")

    suspend fun clear(profileId: Int, kind: String, streamId: Int): ReactionRemovedResponse =
        client.delete(apiUrl(baseUrl, "/api/v1/reactions/$kind/$streamId")) {
            parameter("profile_id", profileId)
        }.decode("reaction clear")

    /**
     * Targets the collection path with no kind or stream id, unlike clear, which names a single
     * item.
     */
    suspend fun clearAll(profileId: Int): ReactionClearedResponse =
        client.delete(apiUrl(baseUrl, "/api/v1/reactions")) {
            parameter("profile_id", profileId)
        }.decode("reactions clear")

    // Reads the body on a 2xx status, otherwise throws with the status code.
    private suspend inline fun <reified T> HttpResponse.decode(operation: String): T = if (status.value in 200..299) body() else throw ReactionApiException(status.value, "$operation failed")
}
