/*
 * Gives WebAuthn payloads as a raw JSON object, so callers read fields by key.
 */
package com.zalledor.viplayer.data.repository

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** Parses a WebAuthn JSON string into a [JsonObject] without mapping it to a fixed model. */
object WebAuthnJson {
    /**
     * Throws if the text isn't valid JSON or its top level isn't an object.
     */
    fun toObject(json: String): JsonObject = Json.parseToJsonElement(json).jsonObject
}
