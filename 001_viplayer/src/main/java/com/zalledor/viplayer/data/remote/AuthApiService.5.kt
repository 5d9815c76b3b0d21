/*
 * Calls four remote endpoints through a Ktor HttpClient: TV license status and redemption, and
 * mobile device pairing and listing. The license calls return the raw HttpResponse, so callers
 * check status and body themselves. The pairing calls deserialize straight into
 * LinkedDeviceResponse values. Every URL is built from the shared baseUrl through apiUrl.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.LinkedDeviceResponse
import com.zalledor.viplayer.data.model.MobilePairRequest
import com.zalledor.viplayer.data.model.TvLicenseRedeemRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AuthApiService(
    private val client: HttpClient,
    private val baseUrl: String
) {
    suspend fun tvLicenseStatus(deviceUid: String): HttpResponse {
        return client.get(apiUrl(baseUrl, "/api/v1/tv-licenses/status")) {
            // The device id is sent as the device_uid query parameter, not in a body.
            parameter("device_uid", deviceUid)
        }
    }

    suspend fun redeemTvLicense(body: TvLicenseRedeemRequest): HttpResponse {
        return client.post(apiUrl(baseUrl, "/api/v1/tv-licenses/redeem")) {
            // The JSON content type is set before setBody so content negotiation serializes the
            // request object as JSON.
            contentType(ContentType.Application.Json)
            setBody(body)
        }
    }

    /**
     * Unlike the license calls, this one converts the response with body(), so a payload that
     * doesn't fit LinkedDeviceResponse fails inside this call.
     */
    suspend fun pairMobileDevice(body: MobilePairRequest): LinkedDeviceResponse {
        return client.post(apiUrl(baseUrl, "/api/v1/connect/mobile/pair")) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }.body()
    }

    suspend fun getLinkedDevices(): List<LinkedDeviceResponse> {
        // Sends no parameters or body and deserializes the returned JSON array into a list.
        return client.get(apiUrl(baseUrl, "/api/v1/connect/mobile/devices")).body()
    }
}
