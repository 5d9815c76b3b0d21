/*
 * Turns Ktor responses from auth routes into either a decoded TokenResponse or a thrown
 * IllegalStateException whose message can be shown to the user. Both public helpers share
 * errorBody: a 429 gets a fixed wait message, then the server's JSON error text is tried, and
 * finally a fallback naming the status and route is used.
 */
package com.zalledor.viplayer.data.remote

import com.zalledor.viplayer.data.model.TokenResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Any 2xx status decodes the body as TokenResponse, and any other status throws through error().
 */
internal suspend fun HttpResponse.tokenOrThrow(route: String): TokenResponse =
    if (status.value in 200..299) {
        body()
    } else {
        error(errorBody(route))
    }

internal suspend fun HttpResponse.throwIfFailed(route: String) {
    if (status.value !in 200..299) error(errorBody(route))
}

private suspend fun HttpResponse.errorBody(route: String): String {
    if (status.value == 429) return "Too many attempts. Please wait a minute and try again."
    // A failed read becomes an empty string, which fails JSON parsing, so a 500 falls back to
    // "HTTP 500 (route)".
    val raw = try { bodyAsText() } catch (e: Exception) { "" }
    return serverErrorMessage(raw) ?: "HTTP ${status.value} ($route)"
}

/**
 * Best-effort extraction of a human, server-authored message from a JSON error body. Checks
 * `details`, then `detail`, then `message`, skipping blank values and the generic "Request failed".
 * Returns null when the body is not a JSON object or no field holds a usable message, so the
 * caller's generic status text is used.
 */
private fun serverErrorMessage(raw: String): String? {
    val obj = runCatching { Json.parseToJsonElement(raw).jsonObject }.getOrNull() ?: return null
    // A field holding an object or array makes jsonPrimitive throw, and runCatching turns that
    // into an absent field.
    fun field(key: String): String? = runCatching { obj[key]?.jsonPrimitive?.contentOrNull }.getOrNull()

    return listOf("details", "detail", "message")
        .mapNotNull(::field)
        .map { it.trim() }
        .firstOrNull { it.isNotEmpty() && it != "Request failed" }
}
