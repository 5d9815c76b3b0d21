/*
 * Posts a batch as JSON to the ingest path under baseUrl and reduces the outcome to one Boolean
 * for the tracker's retry logic. Only the response status is read, and any non-cancellation
 * failure becomes false.
 */
package com.zalledor.viplayer.core.analytics

import com.zalledor.viplayer.data.remote.BACKEND_BASE_URL
import com.zalledor.viplayer.data.remote.apiUrl
import io.ktor.client.HttpClient
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException

/**
 * Ships a batch of analytics events to the backend ingest endpoint. The response body is ignored —
 * only the 2xx status decides whether delivery succeeded. A non-2xx (incl. 429 rate-limit) or a
 * transport failure returns false and the tracker re-buffers the batch for a later retry.
 */
class HttpAnalyticsBatchSender(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL,
) : AnalyticsBatchSender {
    override suspend fun send(batch: AnalyticsBatch): Boolean = try {
        val response = client.post(apiUrl(baseUrl, ANALYTICS_INGEST_PATH)) {
            contentType(ContentType.Application.Json)
            setBody(batch)
        }
        // Any 2xx status counts as delivered, and every other status returns false.
        response.status.isSuccess()
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        // Offline, bad cert, connection reset, etc. — treat as failed delivery so [BackendAnalyticsTracker]
        // re-buffers and retries later.
        false
    }

    companion object {
        const val ANALYTICS_INGEST_PATH = "/api/v1/telemetry/events"
    }
}
