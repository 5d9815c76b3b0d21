/*
 * Parses M3U playlist text into channel entries, either from a whole string or line by line from a
 * byte channel. Both parsers walk lines in order and keep the attributes of the latest #EXTINF,
 * and of any #EXTGRP, as pending state. The next line that is not a comment becomes that entry's
 * URL and clears the pending state. parseM3uPlaylist builds on parseM3uEntries and assigns
 * category and channel ids, while streamM3uEntries hands entries to a callback in batches instead.
 * Any #EXT-X- tag makes the content count as one stream at the playlist URL.
 */
package com.zalledor.viplayer.data.remote.parser

import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readUTF8Line
import kotlin.math.abs

private val attributePattern = Regex("([A-Za-z0-9_-]+)=\"([^\"]*)\"")
/**
 * Each pattern captures the quoted value of its attribute, matching the key in any case, and find
 * takes the first match; for example, tvg-logo="a.png" yields a.png.
 */
private val groupPattern = Regex("group-title=\"([^\"]*)\"", RegexOption.IGNORE_CASE)
private val logoPattern = Regex("tvg-logo=\"([^\"]*)\"", RegexOption.IGNORE_CASE)
private val namePattern = Regex("tvg-name=\"([^\"]*)\"", RegexOption.IGNORE_CASE)

/**
 * Category ids are this base plus the group's first-seen position, so the first group is 900000
 * and the second is 900001.
 */
const val M3U_CATEGORY_BASE = 900_000

fun parseM3uEntries(content: String): List<M3uEntry> {
    // The leading byte-order mark is dropped and every line is trimmed, so indentation or a
    // trailing carriage return does not stop a prefix from matching.
    val normalized = content.removePrefix("\uFEFF").lineSequence().map { it.trim() }.toList()
    // Content that has no #EXTM3U header on any line yields no entries at all.
    if (normalized.none { it.startsWith("#EXTM3U", ignoreCase = true) }) return emptyList()

    val entries = mutableListOf<M3uEntry>()
    var pendingInfo: String? = null
    var pendingGroup: String? = null
    var pendingName: String? = null
    var pendingLogo: String? = null

    fun flush(url: String) {
        if (url.isBlank() || url.startsWith("#")) return
        val info = pendingInfo
        // Name falls back to the #EXTINF title, then to the last URL path segment
        val name = pendingName
            ?: info?.substringAfter(',', "")?.trim()?.takeIf { it.isNotEmpty() }
            ?: url.substringAfterLast('/').substringBefore('?').ifBlank { "Channel" }
        // A missing or blank group falls into the shared "M3U" group.
        val group = pendingGroup?.takeIf { it.isNotBlank() } ?: "M3U"
        val logo = pendingLogo?.takeIf { it.isNotBlank() }
        entries += M3uEntry(name = name, url = url, group = group, logo = logo)
    }

    normalized.forEach { line ->
        when {
            line.startsWith("#EXTINF", ignoreCase = true) -> {
                pendingInfo = line
                // Each #EXTINF resets the group, logo and name, so an attribute absent from this
                // line becomes null rather than carrying over from the previous entry.
                pendingGroup = groupPattern.find(line)?.groupValues?.getOrNull(1)
                pendingLogo = logoPattern.find(line)?.groupValues?.getOrNull(1)
                pendingName = namePattern.find(line)?.groupValues?.getOrNull(1)
            }
            // An #EXTGRP after the #EXTINF overrides its group-title; one placed before the
            // #EXTINF is overwritten by it.
            line.startsWith("#EXTGRP:", ignoreCase = true) -> {
                pendingGroup = line.substringAfter(':').trim().takeIf { it.isNotBlank() }
            }
            !line.startsWith("#", ignoreCase = true) && line.isNotEmpty() -> {
                // A URL with no preceding #EXTINF is dropped, but the pending state is still
                // cleared.
                if (pendingInfo != null) {
                    flush(line)
                }
                pendingInfo = null
                pendingGroup = null
                pendingLogo = null
                pendingName = null
            }
        }
    }

    return entries
}

fun parseM3uPlaylist(
    content: String,
    playlistName: String,
    playlistUrl: String
): ParsedM3uPlaylist {
    // An HLS media playlist is treated as a single channel pointing at the playlist itself
    val isHls = content.contains("#EXT-X-", ignoreCase = true)
    val entries = if (isHls) {
        listOf(
            M3uEntry(
                name = playlistName.ifBlank { "M3U channel" },
                url = playlistUrl,
                group = "M3U",
                logo = null
            )
        )
    } else {
        parseM3uEntries(content)
    }

    // distinct keeps the first-seen order, which fixes each group's category id.
    val groups = entries.map { it.group }.distinct()
    val categoryIndexByName = groups.mapIndexed { index, group ->
        group to (M3U_CATEGORY_BASE + index)
    }.toMap()

    val categories = groups.map { group ->
        CategoryResponse(categoryName = group, categoryId = categoryIndexByName.getValue(group).toString())
    }
    val usedIds = mutableSetOf<Int>()
    val channels = entries.mapIndexed { index, entry ->
        var channelId = entry.url.hashCode()
        // abs(Int.MIN_VALUE) stays negative, so that hash is mapped to 0 to keep ids non-negative.
        if (channelId == Int.MIN_VALUE) channelId = 0 else channelId = abs(channelId)
        // Resolve hash collisions by taking the next free id
        while (!usedIds.add(channelId)) channelId++
        ChannelResponse(
        streamIcon = entry.logo,
        categoryId = categoryIndexByName.getValue(entry.group).toString(),
        streamId = channelId,
        added = 0L,
        num = index + 1,
        name = entry.name,
        streamType = "live",
        directSource = entry.url
        )
    }

    return ParsedM3uPlaylist(
        categories = categories,
        channels = channels,
        entries = entries
    )
}

suspend fun streamM3uEntries(
    channel: ByteReadChannel,
    playlistName: String,
    playlistUrl: String,
    batchSize: Int = 1000,
    onBatch: suspend (List<M3uEntry>) -> Unit
): Boolean {
    // The batch list is reused across batches, so flushBatch hands the callback a copy before
    // clearing it.
    val batch = ArrayList<M3uEntry>(batchSize)
    var pendingInfo: String? = null
    var pendingGroup: String? = null
    var pendingName: String? = null
    var pendingLogo: String? = null
    var isHls = false
    var emitted = false

    suspend fun flushBatch() {
        if (batch.isEmpty()) return
        emitted = true
        onBatch(batch.toList())
        batch.clear()
    }

    while (true) {
        // readUTF8Line returns null at the end of the channel, which ends the loop.
        val raw = channel.readUTF8Line() ?: break
        val line = raw.trim()
        // Reading stops at the first #EXT-X- line. Batches already passed to onBatch stay
        // delivered, and this reader requires no #EXTM3U header and does not strip a byte-order
        // mark.
        if (line.startsWith("#EXT-X-", ignoreCase = true)) {
            isHls = true
            break
        } else if (line.startsWith("#EXTINF", ignoreCase = true)) {
            pendingInfo = line
            pendingGroup = groupPattern.find(line)?.groupValues?.getOrNull(1)
            pendingLogo = logoPattern.find(line)?.groupValues?.getOrNull(1)
            pendingName = namePattern.find(line)?.groupValues?.getOrNull(1)
        } else if (line.startsWith("#EXTGRP:", ignoreCase = true)) {
            pendingGroup = line.substringAfter(':').trim().takeIf { it.isNotBlank() }
        } else if (!line.startsWith("#", ignoreCase = true) && line.isNotEmpty() && pendingInfo != null) {
            val info = pendingInfo
            val name = pendingName
                ?: info.substringAfter(',', "").trim().takeIf { it.isNotEmpty() }
                ?: line.substringAfterLast('/').substringBefore('?').ifBlank { "Channel" }
            val group = pendingGroup?.takeIf { it.isNotBlank() } ?: "M3U"
            val logo = pendingLogo?.takeIf { it.isNotBlank() }
            batch += M3uEntry(name = name, url = line, group = group, logo = logo)
            pendingInfo = null
            pendingGroup = null
            pendingLogo = null
            pendingName = null
            if (batch.size >= batchSize) {
                flushBatch()
            }
        }
    }

    if (isHls) {
        // An HLS media playlist is emitted as a single channel; collected entries are discarded
        onBatch(
            listOf(
                M3uEntry(
                    name = playlistName.ifBlank { "M3U channel" },
                    url = playlistUrl,
                    group = "M3U",
                    logo = null
                )
            )
        )
        return true
    }

    flushBatch()
    // Returns true only if at least one non-empty batch reached onBatch.
    return emitted
}
