/*
 * Wraps a Ktor HttpClient to read and change one profile's stored preferences over REST. Every
 * method builds its URL from baseUrl via apiUrl, adds the profile id as the profile_id query
 * parameter, and decodes the response body into its return type. Only the client and baseUrl are
 * held, so calls share no state and can run in any order.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.PreferenceClearedResponse
import com.zalledor.viplayer.data.model.PreferenceItemDto
import com.zalledor.viplayer.data.model.PreferencePageResponse
import com.zalledor.viplayer.data.model.PreferenceRemovedResponse
import com.zalledor.viplayer.data.model.PreferenceSaveRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Client for the per-profile preferences key/value store. The profile is sent as
 * `profile_id` on every call.
 */
class PreferenceApiService(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL
) {
    /** `GET /api/v1/preferences?profile_id=` — every stored pref for the profile. */
    suspend fun list(profileId: Int): PreferencePageResponse =
        client.get(apiUrl(baseUrl, "/api/v1/preferences")) {
            // The profile goes in the query string, so the path stays the same for every profile.
            parameter("profile_id", profileId)
        }.body()

    /** `PUT /api/v1/preferences/{key}?profile_id=` — store one preference. */
    suspend fun set(profileId: Int, key: String, value: String): PreferenceItemDto =
        client.put(apiUrl(baseUrl, "/api/v1/preferences/$key")) {
            // As in list, the profile is a query parameter while the key travels in the path.
            parameter("profile_id", profileId)
            // The JSON content type lets the client serialize the request object set next.
            contentType(ContentType.Application.Json)
            // The value is wrapped in PreferenceSaveRequest rather than sent as a bare string.
            setBody(PreferenceSaveRequest(value))
        }.body()

    /** `DELETE /api/v1/preferences/{key}?profile_id=` — drop one preference. */
    suspend fun delete(profileId: Int, key: String): PreferenceRemovedResponse =
        client.delete(apiUrl(baseUrl, "/api/v1/preferences/$key")) {
            // Only the preference under this key and profile is targeted.
            parameter("profile_id", profileId)
        }.body()

    /** `DELETE /api/v1/preferences?profile_id=` — wipe every preference for the profile. */
    suspend fun clear(profileId: Int): PreferenceClearedResponse =
        client.delete(apiUrl(baseUrl, "/api/v1/preferences")) {
            // With no key segment in the path, this call removes all of the profile's preferences.
            parameter("profile_id", profileId)
        }.body()
}
