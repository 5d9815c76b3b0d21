/*
 * Registers a device push token with the backend by POSTing a JSON body, and removes it with a
 * DELETE on the same path with the token value appended. Both calls build their URL from baseUrl
 * and the path constant. They map any 2xx status to true and turn every other failure into false.
 * Coroutine cancellation is the exception: it propagates instead.
 */
package com.zalledor.viplayer.core.push

import com.zalledor.viplayer.data.remote.BACKEND_BASE_URL
import com.zalledor.viplayer.data.remote.apiUrl

import io.ktor.client.HttpClient
import io.ktor.client.request.delete
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess

import java.util.concurrent.CancellationException

/**
 * Uploads a device push token to the backend, and deletes it again.
 * Best-effort: failures are reported as `false` rather than thrown.
 */
class PushTokenUploader(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL,
) {
    /**
     * Best-effort upload. Returns true on any 2xx; false (never throws) on any transport/server
     * failure. Cancellation is rethrown.
     */
    suspend fun upload(token: PushToken): Boolean =
        try {
            val response: HttpResponse =
                client
                    .post(apiUrl(baseUrl, PUSH_TOKEN_PATH)) {
                        contentType(ContentType.Application.Json)
                        // Copies the token's value, platform and obtainedAtMs into the
                        // serializable wire type.
                        setBody(PushTokenRegistration(token.value, token.platform, token.obtainedAtMs))
                    }
            // A non-2xx reply such as 404 yields false rather than an exception.
            response.status.isSuccess()
        } catch (cancel: CancellationException) {
            // Must come before the Throwable catch, which would otherwise swallow cancellation and
            // report it as a failed upload.
            throw cancel
        } catch (error: Throwable) {
            false
        }

    /**
     * Best-effort DELETE of this device's stored token. The token value is appended to
     * [PUSH_TOKEN_PATH]. Returns true on any 2xx; false (never throws) on any failure.
     */
    suspend fun delete(token: PushToken): Boolean =
        try {
            // For a token value abc the path becomes /api/v1/devices/push-token/abc, with the
            // value interpolated unchanged.
            val response: HttpResponse = client.delete(apiUrl(baseUrl, "$PUSH_TOKEN_PATH/${token.value}"))
            response.status.isSuccess()
        } catch (cancel: CancellationException) {
            throw cancel
        } catch (error: Throwable) {
            false
        }

    internal companion object {
        /** Backend path for the push token upsert. */
        const val PUSH_TOKEN_PATH = "/api/v1/devices/push-token"
    }
}
