/*
 * Turns mpv's track-list JSON array into an MpvTrackList, keeping only audio and sub entries. Any
 * parse or shape error inside runCatching makes the whole result null instead of a partial list.
 */
package com.zalledor.viplayer.core.player.mpv

import com.zalledor.viplayer.core.player.AudioTrackInfo
import com.zalledor.viplayer.core.player.TextTrackInfo
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Parses mpv's `track-list` JSON blob into typed audio/text lists, or returns
 * null when the JSON can't be parsed.
 */
internal fun parseMpvTrackList(json: String): MpvTrackList? = runCatching {
    val array = Json.parseToJsonElement(json).jsonArray
    val audio = ArrayList<AudioTrackInfo>()
    val text = ArrayList<TextTrackInfo>()
    for (element in array) {
        // An element that is not an object throws, and runCatching turns that into a null result
        // for the whole list.
        val obj = element.jsonObject
        // Entries without a string type or an integer id are skipped rather than failing the
        // parse.
        val type = obj["type"]?.jsonPrimitive?.contentOrNull ?: continue
        val trackId = obj["id"]?.jsonPrimitive?.intOrNull ?: continue
        val title = obj["title"]?.jsonPrimitive?.contentOrNull
        val lang = obj["lang"]?.jsonPrimitive?.contentOrNull
        val selected = obj["selected"]?.jsonPrimitive?.booleanOrNull == true
        // The label prefers a non-blank title, then the uppercased language, then a numbered
        // fallback. For example, an entry with id 3, no title and lang "eng" is labelled ENG.
        val label = title?.takeIf { it.isNotBlank() }
            ?: lang?.uppercase()?.takeIf { it.isNotBlank() }
            ?: "Track $trackId"
        // Any other type falls through unmatched and is dropped.
        when (type) {
            "audio" -> audio += AudioTrackInfo("mpv-audio-$trackId", label, selected, lang)
            "sub" -> text += TextTrackInfo("mpv-text-$trackId", label, selected, lang)
        }
    }
    MpvTrackList(audio, text)
}.getOrNull()
