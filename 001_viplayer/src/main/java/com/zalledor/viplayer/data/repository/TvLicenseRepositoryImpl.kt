/*
 * Every backend call is keyed by deviceUid, which is created once and then persisted in settings.
 * Both check and redeem pass their successful path into bindClaimedLicence, so session initiation
 * decides the final result. Exceptions never escape: every outcome is a TvLicenseResult. Failures
 * carry a message taken from the server's JSON body or a fixed fallback.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.core.settings.SettingsStore
import com.zalledor.viplayer.data.model.TvLicenseRedeemRequest
import com.zalledor.viplayer.data.remote.AuthApiService
import com.zalledor.viplayer.domain.repository.TvLicenseRepository
import com.zalledor.viplayer.domain.repository.TvLicenseResult
import io.ktor.client.plugins.ResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import java.security.SecureRandom
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Implements the TV licence gate against the auth service.
 *
 * Keeps a locally generated device id, asks the backend whether that device
 * has an active licence, redeems a licence code, then initiates the device
 * session to bind the claimed licence.
 */
class TvLicenseRepositoryImpl(
    private val authApi: AuthApiService,
    private val settings: SettingsStore,
) : TvLicenseRepository {

    /**
     * The lazy delegate reads settings once per instance. A blank stored value counts as missing,
     * so a new id is generated and saved, and later launches reuse it.
     */
    override val deviceUid: String by lazy {
        settings.getString(DEVICE_UID_KEY, "")
            .ifBlank {
                val random = SecureRandom()
                buildString {
                    repeat(4) {
                        // Each of the four random longs becomes unsigned hex padded to 16 digits,
                        // so the id is always "tv-" plus 64 hex characters. The toULong call keeps
                        // negatives from printing a minus sign; -1 becomes ffffffffffffffff.
                        append(random.nextLong().toULong().toString(16).padStart(16, '0'))
                    }
                }.let { "tv-$it" }.also { settings.putString(DEVICE_UID_KEY, it) }
            }
    }

    override suspend fun check(): TvLicenseResult {
        return try {
            val response = authApi.tvLicenseStatus(deviceUid)
            when {
                response.status.value in 200..299 -> TvLicenseResult.Allowed
                // A 402 here does not return Required directly. It tries session binding instead,
                // so Required only results if that call also answers 402.
                response.status.value == 402 -> bindClaimedLicence()
                else -> TvLicenseResult.Error(response.errorMessage())
            }
        } catch (e: Exception) {
            TvLicenseResult.Error(e.errorMessage("TV lisansı kontrol edilemedi."))
        }
    }

    override suspend fun redeem(code: String): TvLicenseResult {
        val normalized = code.trim()
        // A code that is empty after trimming fails without any network call.
        if (normalized.isBlank()) return TvLicenseResult.Error("Kod boş.")
        return try {
            val response = authApi.redeemTvLicense(TvLicenseRedeemRequest(code = normalized, deviceUid = deviceUid))
            when {
                response.status.value in 200..299 -> bindClaimedLicence()
                // Unlike check, a 402 on redeem ends at Required and carries the server's message.
                response.status.value == 402 -> TvLicenseResult.Required(response.errorMessage())
                else -> TvLicenseResult.Error(response.errorMessage())
            }
        } catch (e: Exception) {
            TvLicenseResult.Error(e.errorMessage("Kod kullanılamadı."))
        }
    }

    private suspend fun bindClaimedLicence(): TvLicenseResult {
        return try {
            val response = authApi.initiateTvSessionRaw(deviceUid)
            when {
                response.status.value in 200..299 -> TvLicenseResult.Allowed
                response.status.value == 402 -> TvLicenseResult.Required(response.errorMessage())
                else -> TvLicenseResult.Error(response.errorMessage())
            }
        } catch (e: Exception) {
            TvLicenseResult.Error(e.errorMessage("TV lisansı gerekli."))
        }
    }

    /**
     * A ResponseException carries the response, and its body text is preferred over the
     * exception's own message. A null or blank message falls back to the given text.
     */
    private suspend fun Exception.errorMessage(fallback: String): String {
        val response = (this as? ResponseException)?.response
        if (response != null) return response.errorMessage()
        return message?.takeIf { it.isNotBlank() } ?: fallback
    }

    private suspend fun HttpResponse.errorMessage(): String {
        // An unreadable body becomes an empty string, which fails to parse and yields the
        // fallback.
        val body = runCatching { bodyAsText() }.getOrDefault("")
        return runCatching {
            val element = Json.parseToJsonElement(body).jsonObject
            val details = element["details"]
            // "details" may be an object carrying message/code, or a plain primitive
            val detailObject = runCatching { details?.jsonObject }.getOrNull()
            // The order of preference is details.message, details.code, details as a primitive,
            // detail, then message; {"details":{"code":"X"}} yields "X". A non-primitive detail or
            // message throws inside runCatching and also yields the fallback.
            detailObject?.get("message")?.jsonPrimitive?.content
                ?: detailObject?.get("code")?.jsonPrimitive?.content
                ?: runCatching { details?.jsonPrimitive?.content }.getOrNull()
                ?: element["detail"]?.jsonPrimitive?.content
                ?: element["message"]?.jsonPrimitive?.content
        }.getOrNull()
            ?.takeIf { it.isNotBlank() }
            ?: "TV lisansı gerekli."
    }

    private companion object {
        const val DEVICE_UID_KEY = "settings.tv_device_uid"
    }
}
