/*
 * Wraps three GET endpoints of a sports HTTP API on a shared Ktor client, turning optional filters
 * into query parameters and decoding the response body into DTOs. Each public call builds its
 * request, then passes the response to the private decode helper, which throws SportsApiException
 * for any non-2xx status. Only featured supports conditional requests: the caller passes back the
 * last ETag and gets a null body on 304, along with whatever ETag the server sent. The class holds
 * no mutable state, so calls need no particular order.
 */
package com.zalledor.viplayer.data.remote

import androidx.compose.runtime.internal.StabilityInferred
import com.zalledor.viplayer.data.remote.model.SportsEventsDto
import com.zalledor.viplayer.data.remote.model.SportsFeaturedDto
import com.zalledor.viplayer.data.remote.model.SportsSportsDto
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode

@StabilityInferred(parameters = 0)
class SportsApiService(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL,
) {

    suspend fun featured(
        profileId: Int,
        day: String? = null,
        tz: String? = null,
        etag: String? = null,
        limit: Int = 20,
    ): SportsFeaturedResult {
        val response = client.get(apiUrl(baseUrl, "/api/v1/sports/featured")) {
            parameter("profile_id", profileId)
            // Null or blank filters are left off the query entirely rather than sent empty; the
            // same rule holds for every optional string below.
            day?.takeIf { it.isNotBlank() }?.let { parameter("day", it) }
            tz?.takeIf { it.isNotBlank() }?.let { parameter("tz", it) }
            parameter("limit", limit)
            // Sending the previous ETag lets the server answer 304 instead of resending unchanged
            // data.
            etag?.takeIf { it.isNotBlank() }?.let {
                header(HttpHeaders.IfNoneMatch, it)
            }
        }
        // Read before the status check so both the 304 and the decoded path return the server's
        // ETag, which may be null.
        val nextEtag = response.headers[HttpHeaders.ETag]
        // 304 means the caller's cached data is still current, so no body is decoded.
        return if (response.status == HttpStatusCode.NotModified) {
            SportsFeaturedResult(null, nextEtag)
        } else {
            SportsFeaturedResult(
                response.decode<SportsFeaturedDto?>("sports featured"),
                nextEtag,
            )
        }
    }

    /**
     * Pages with limit and offset; for example limit 100 and offset 200 asks for the third page of
     * 100 events.
     */
    suspend fun events(
        profileId: Int,
        day: String? = null,
        tz: String? = null,
        sport: String? = null,
        league: String? = null,
        limit: Int = 100,
        offset: Int = 0,
    ): SportsEventsDto {
        val response = client.get(apiUrl(baseUrl, "/api/v1/sports/events")) {
            parameter("profile_id", profileId)
            day?.takeIf { it.isNotBlank() }?.let { parameter("day", it) }
            tz?.takeIf { it.isNotBlank() }?.let { parameter("tz", it) }
            sport?.takeIf { it.isNotBlank() }?.let { parameter("sport", it) }
            league?.takeIf { it.isNotBlank() }?.let { parameter("league", it) }
            parameter("limit", limit)
            parameter("offset", offset)
        }
        return response.decode("sports events")
    }

    /**
     * Unlike the other two calls, this request carries no profile_id.
     */
    suspend fun sports(
        day: String? = null,
        tz: String? = null,
        days: Int = 1,
    ): SportsSportsDto {
        val response = client.get(apiUrl(baseUrl, "/api/v1/sports/sports")) {
            day?.takeIf { it.isNotBlank() }?.let { parameter("day", it) }
            tz?.takeIf { it.isNotBlank() }?.let { parameter("tz", it) }
            parameter("days", days)
        }
        return response.decode("sports list")
    }

    private suspend inline fun <reified T> HttpResponse.decode(operation: String): T {
        // Any status outside 200..299, including a 304 from events or sports, throws with the
        // numeric code and the operation label instead of decoding.
        if (status.value !in 200..299) {
            throw SportsApiException(status.value, "$operation failed")
        }
        return body()
    }
}
