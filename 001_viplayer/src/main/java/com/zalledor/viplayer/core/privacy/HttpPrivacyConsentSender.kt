/*
 * Uploads a consent record with one JSON PUT through the given Ktor client and reports delivery as
 * a Boolean instead of throwing. The URL comes from the base URL plus the fixed consent path, and
 * callers decide whether to retry on false.
 */
package com.zalledor.viplayer.core.privacy

import com.zalledor.viplayer.data.remote.BACKEND_BASE_URL
import com.zalledor.viplayer.data.remote.apiUrl
import io.ktor.client.HttpClient
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException

/**
 * HTTP [PrivacyConsentSender]. Sends the upload as JSON with `PUT /api/v1/privacy/consent`; any
 * 2xx status counts as success.
 *
 * Returns `false` on any failure (network, non-2xx); cancellation is rethrown.
 */
class HttpPrivacyConsentSender(
    private val client: HttpClient,
    private val baseUrl: String = BACKEND_BASE_URL,
) : PrivacyConsentSender {

    override suspend fun send(upload: PrivacyConsentUpload): Boolean = try {
        val response = client.put(apiUrl(baseUrl, PRIVACY_CONSENT_PATH)) {
            contentType(ContentType.Application.Json)
            setBody(upload)
        }
        response.status.isSuccess()
    } catch (c: CancellationException) {
        throw c
    } catch (e: Throwable) {
        // Network / serialization failure is reported as not sent.
        false
    }

    companion object {
        const val PRIVACY_CONSENT_PATH = "/api/v1/privacy/consent"
    }
}
