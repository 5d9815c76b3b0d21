/*
 * Wraps a Ktor HttpClient to call a profile-scoped watchlist REST API. Each method prepares a GET,
 * PUT or DELETE and always sends profile_id as a query parameter. It then executes the request and
 * hands the response to the private decode extension. decode turns any status outside 200..299
 * into a WatchlistApiException carrying the code and an operation label, and otherwise
 * deserializes the body. The class holds only the client and base URL, so calls need no particular
 * order.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.WatchlistClearedResponse
import com.zalledor.viplayer.data.model.WatchlistIdsResponse
import com.zalledor.viplayer.data.model.WatchlistItemDto
import com.zalledor.viplayer.data.model.WatchlistPageResponse
import com.zalledor.viplayer.data.model.WatchlistRemovedResponse
import com.zalledor.viplayer.data.model.WatchlistSaveRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareDelete
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePut
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class WatchlistApiService(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL
) {
    /**
     * limit defaults to 200 and is sent unchanged.
     */
    suspend fun list(profileId: Int, limit: Int = 200): WatchlistPageResponse =
        client.prepareGet(apiUrl(baseUrl, "/api/v1/watchlist")) {
            parameter("profile_id", profileId)
            parameter("limit", limit)
        }.execute().decode("watchlist")

    suspend fun ids(profileId: Int): WatchlistIdsResponse =
        client.prepareGet(apiUrl(baseUrl, "/api/v1/watchlist/ids")) {
            parameter("profile_id", profileId)
        }.execute().decode("watchlist ids")

    /**
     * kind and streamId become path segments, so kind "series" with streamId 42 targets
     * /api/v1/watchlist/series/42, while title and poster go in the body and may be null.
     */
    suspend fun save(
        profileId: Int,
        kind: String,
        streamId: Int,
        title: String?,
        poster: String?
    ): WatchlistItemDto = client.preparePut(apiUrl(baseUrl, "/api/v1/watchlist/$kind/$streamId")) {
        parameter("profile_id", profileId)
        contentType(ContentType.Application.Json)
        setBody(WatchlistSaveRequest(title, poster))
    }.execute().decode("watchlist save")

    /**
     * Uses the same item path as save, so one kind and streamId pair both adds and deletes an
     * entry.
     */
    suspend fun remove(profileId: Int, kind: String, streamId: Int): WatchlistRemovedResponse =
        client.prepareDelete(apiUrl(baseUrl, "/api/v1/watchlist/$kind/$streamId")) {
            parameter("profile_id", profileId)
        }.execute().decode("watchlist remove")

    /**
     * Sends DELETE to the collection path that list reads, not to a single item path.
     */
    suspend fun clear(profileId: Int): WatchlistClearedResponse =
        client.prepareDelete(apiUrl(baseUrl, "/api/v1/watchlist")) {
            parameter("profile_id", profileId)
        }.execute().decode("watchlist clear")

    // Throws WatchlistApiException for any non-2xx status, otherwise deserializes the body.
    private suspend inline fun <reified T> HttpResponse.decode(operation: String): T {
        // A 404 from remove, for example, throws WatchlistApiException(404, "watchlist remove
        // failed").
        if (status.value !in 200..299) {
            throw WatchlistApiException(status.value, "$operation failed")
        }
        // Because T is reified, body picks the type from each caller's declared return type.
        return body<T>()
    }
}
