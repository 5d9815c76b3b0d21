/*
 * Wraps the HTTP calls for a profile's watch history: posting playback progress as JSON, reading
 * the continue-watching list and the full history, and deleting one entry or all of them. Every
 * call builds its address from baseUrl through apiUrl and names the profile with a profile_id
 * query parameter. Any status outside 200..299 becomes a WatchHistoryApiException carrying that
 * code. Only the injected client and base URL are shared, so calls need no particular order.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.ContinueWatchingResponse
import com.zalledor.viplayer.data.model.WatchHistoryApiException
import com.zalledor.viplayer.data.model.WatchHistoryPageResponse
import com.zalledor.viplayer.data.model.WatchHistoryProgressRequest
import com.zalledor.viplayer.data.model.WatchHistoryProgressResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class WatchHistoryApiService(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL
) {

    suspend fun reportProgress(body: WatchHistoryProgressRequest): WatchHistoryProgressResponse {
        val response = client.post(apiUrl(baseUrl, "/api/v1/history/progress")) {
            // The JSON content type lets the client serialize the request object as JSON rather
            // than sending it as plain content.
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        return response.decode("history progress")
    }

    suspend fun continueWatching(profileId: Int, limit: Int = 20): ContinueWatchingResponse {
        val response = client.get(apiUrl(baseUrl, "/api/v1/history/continue")) {
            parameter("profile_id", profileId)
            parameter("limit", limit)
        }
        return response.decode("continue watching")
    }

    suspend fun history(profileId: Int, limit: Int = 200, includeCompleted: Boolean = true): WatchHistoryPageResponse {
        val response = client.get(apiUrl(baseUrl, "/api/v1/history")) {
            parameter("profile_id", profileId)
            parameter("limit", limit)
            // With the default true, finished items are listed too; continueWatching has no such
            // flag.
            parameter("include_completed", includeCompleted)
        }
        return response.decode("history")
    }

    suspend fun deleteOne(profileId: Int, kind: String, streamId: Int) {
        // kind and streamId go into the path as segments, so deleting one entry needs both along
        // with the profile.
        val response = client.delete(apiUrl(baseUrl, "/api/v1/history/$kind/$streamId")) {
            parameter("profile_id", profileId)
        }
        // The body is never read here; a 204 passes, while a 404 throws with code 404.
        if (response.status.value !in 200..299) {
            throw WatchHistoryApiException(response.status.value, "delete history entry failed")
        }
    }

    suspend fun clear(profileId: Int) {
        val response = client.delete(apiUrl(baseUrl, "/api/v1/history")) {
            parameter("profile_id", profileId)
        }
        if (response.status.value !in 200..299) {
            throw WatchHistoryApiException(response.status.value, "clear history failed")
        }
    }

    // Throws on a non-2xx status, otherwise reads the body as T.
    private suspend inline fun <reified T> HttpResponse.decode(operation: String): T {
        // A 500 from history, for example, throws with code 500 and the message "history failed".
        if (status.value !in 200..299) throw WatchHistoryApiException(status.value, "$operation failed")
        // The reified T lets body() deserialize into the type each caller returns.
        return body()
    }
}
