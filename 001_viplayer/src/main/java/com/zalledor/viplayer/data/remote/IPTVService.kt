/*
 * Fetches data from an IPTV provider's panel API over a Ktor HttpClient, covering login, M3U
 * playlists, category and stream lists, detail records, the profile and the EPG. Each session call
 * first reads the stored user through UserDao. It then builds the panel URL with ProviderEndpoints
 * and appends username and password as query parameters. Full stream lists come back as unbuffered
 * ByteReadChannels, category lists and XMLTV come back as text, and the remaining calls decode the
 * body into typed responses.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.local.dao.UserDao
import com.zalledor.viplayer.data.local.entity.UserEntity
import com.zalledor.viplayer.data.remote.model.EpgResponse
import com.zalledor.viplayer.data.remote.model.LoginResponse
import com.zalledor.viplayer.data.remote.model.SeriesDetailResponse
import com.zalledor.viplayer.data.remote.model.UserResponse
import com.zalledor.viplayer.data.remote.model.VodDetailResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsChannel
import io.ktor.client.statement.bodyAsText
import io.ktor.utils.io.ByteReadChannel

class IPTVService(
    private val client: HttpClient,
    private val userDao: UserDao,
    private val endpoints: ProviderEndpoints = DirectProviderEndpoints
) {
    
    /**
     * Uses the URL exactly as the caller passes it, with no stored user or endpoint building,
     * because no session may exist yet at login.
     */
    suspend fun login(apiUrl: String): LoginResponse {
        return client.get(apiUrl).body()
    }
    
    /**
     * Returns the raw body channel, so the caller must read the playlist incrementally and is
     * responsible for consuming it.
     */
    suspend fun getM3uPlaylistStream(url: String): ByteReadChannel {
        val response = client.get(url)
        return response.bodyAsChannel()
    }
    
    suspend fun getLiveCategories(): String {
        val request = currentSessionRequest("player_api.php?action=get_live_categories")
        return client.get(request.url) {
            appendCredentials(request.user)
        }.bodyAsText()
    }

    suspend fun getVodCategories(): String {
        val request = currentSessionRequest("player_api.php?action=get_vod_categories")
        return client.get(request.url) {
            appendCredentials(request.user)
        }.bodyAsText()
    }

    suspend fun getSeriesCategories(): String {
        val request = currentSessionRequest("player_api.php?action=get_series_categories")
        return client.get(request.url) {
            appendCredentials(request.user)
        }.bodyAsText()
    }
    
    /**
     * The series, VOD and live lists are returned as channels rather than text, so large payloads
     * never have to be held in one string here.
     */
    suspend fun getSeriesChannel(): ByteReadChannel {
        val request = currentSessionRequest("player_api.php?action=get_series")
        return client.get(request.url) {
            appendCredentials(request.user)
        }.bodyAsChannel()
    }
    
    suspend fun getVodChannel(): ByteReadChannel {
        val request = currentSessionRequest("player_api.php?action=get_vod_streams")
        return client.get(request.url) {
            appendCredentials(request.user)
        }.bodyAsChannel()
    }
    
    suspend fun getLiveChannel(): ByteReadChannel {
        val request = currentSessionRequest("player_api.php?action=get_live_streams")
        return client.get(request.url) {
            appendCredentials(request.user)
        }.bodyAsChannel()
    }
    
    /**
     * The series_id parameter is appended after the action query already embedded in the path, so
     * both reach the panel.
     */
    suspend fun getSeriesDetail(id: Int): SeriesDetailResponse {
        val request = currentSessionRequest("player_api.php?action=get_series_info")
        return client.get(request.url) {
            parameter("series_id", id)
            appendCredentials(request.user)
        }.body()
    }

    suspend fun getVodDetail(id: Int): VodDetailResponse {
        val request = currentSessionRequest("player_api.php?action=get_vod_info")
        return client.get(request.url) {
            parameter("vod_id", id)
            appendCredentials(request.user)
        }.body()
    }
    
    suspend fun getProfile(): UserResponse {
        val request = currentSessionRequest("player_api.php")
        return client.get(request.url) {
            appendCredentials(request.user)
        }.body()
    }

    /**
     * The limit defaults to 10 and is always sent, so the panel receives an explicit entry count.
     */
    suspend fun getShortEpg(streamId: Int, limit: Int = 10): EpgResponse {
        val request = currentSessionRequest("player_api.php?action=get_short_epg")
        return client.get(request.url) {
            parameter("stream_id", streamId)
            parameter("limit", limit)
            appendCredentials(request.user)
        }.body()
    }
    
    /**
     * The XMLTV export gets longer limits than the client default: 120 s for the whole request, 10
     * s to connect and 60 s of socket inactivity.
     */
    suspend fun getEpg(): String {
        val request = currentSessionRequest("xmltv.php?next_days=1&prev_days=0")
        return client.get(request.url) {
            timeout {
                requestTimeoutMillis = 120000
                connectTimeoutMillis = 10000
                socketTimeoutMillis = 60000
            }
            appendCredentials(request.user)
        }.bodyAsText()
    }

    // Builds the panel URL for the given path using the stored user.
    private suspend fun currentSessionRequest(path: String): SessionRequest {
        // The user is re-read on every call, so a changed or cleared login applies to the next
        // request without rebuilding the service.
        val user = userDao.getUser()
        return SessionRequest(
            url = endpoints.panelUrl(user, path),
            user = user
        )
    }

    /**
     * A null user or field is passed to Ktor's parameter, which skips null values, so the request
     * is sent without that credential.
     */
    private fun HttpRequestBuilder.appendCredentials(user: UserEntity?) {
        parameter("username", user?.username)
        parameter("password", user?.password)
    }

    /**
     * Holds the URL and the user from a single DAO read, so the URL and the credentials always
     * come from the same snapshot.
     */
    private data class SessionRequest(
        val url: String,
        val user: UserEntity?
    )
}
