/*
 * Turns raw Xtream list bodies into typed lists. The shape of the JSON root picks the path: arrays
 * are decoded, and object roots go through checks that either throw or return an empty list. The
 * helpers normalise the auth flag and the error text, so provider messages reach the exception.
 */
package com.zalledor.viplayer.data.remote.parser

import com.zalledor.viplayer.data.remote.model.SourceNotAuthorisedException
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

/**
 * Parses an Xtream Codes JSON list response into typed response models.
 *
 * A JSON array is decoded item by item. A JSON object is checked for an unauthorised
 * `user_info` block (`auth` not `1`/`true`) or a non-null `error`/`errors` entry, either of
 * which is raised as [SourceNotAuthorisedException]; any other object yields an empty list.
 */
object XtreamListParser {

    /**
     * Ignoring unknown keys keeps extra provider fields from failing decoding.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    fun <T> parse(body: String, deserializer: DeserializationStrategy<T>): List<T> {
        // Blank bodies return early, before the parser sees empty input.
        if (body.isBlank()) return emptyList()
        // One malformed array item throws out of map, so a single bad row fails the whole list.
        return when (val root = json.parseToJsonElement(body)) {
            is JsonArray -> root.map { json.decodeFromJsonElement(deserializer, it) }
            is JsonObject -> readObject(root)
            else -> emptyList()
        }
    }

    private fun <T> readObject(root: JsonObject): List<T> {
        val userInfo = root["user_info"]
        if (userInfo != null) {
            // A user_info that is not an object gives a null auth, which counts as unauthorised.
            val auth = if (userInfo is JsonObject) userInfo["auth"] else null
            if (!isAuthorisedFlag(auth)) {
                val message = (userInfo as? JsonObject)?.let { textOf(it, "message") ?: textOf(it, "status") }
                throw SourceNotAuthorisedException(message)
            }
        }

        // A present but JSON-null error is a non-null JsonNull, so errors is not consulted in that
        // case.
        val errorElement = root["error"] ?: root["errors"]
        val providerError = errorElement?.takeUnless { it is JsonNull }
        if (providerError != null) throw SourceNotAuthorisedException(errorText(providerError))

        return emptyList()
    }

    /**
     * Only non-blank string primitives count, so the caller falls back from message to status.
     */
    private fun textOf(obj: JsonObject, key: String): String? =
        (obj[key] as? JsonPrimitive)?.takeIf { it.isString }?.content?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Strings lose their quotes; anything else keeps its JSON text, e.g. {"code":5}.
     */
    private fun errorText(element: JsonElement): String? {
        val text = when {
            element is JsonPrimitive && element.isString -> element.content
            else -> element.toString()
        }.trim()
        return text.takeIf { it.isNotEmpty() }
    }

    /**
     * "1", " TRUE ", 1 and true authorise; 0, "yes", 1.0, null or a missing flag do not.
     */
    private fun isAuthorisedFlag(element: JsonElement?): Boolean {
        val primitive = element as? JsonPrimitive ?: return false
        return if (primitive.isString) {
            primitive.content.trim().let { it == "1" || it.equals("true", ignoreCase = true) }
        } else {
            primitive.intOrNull?.let { it == 1 } ?: (primitive.booleanOrNull == true)
        }
    }
}
