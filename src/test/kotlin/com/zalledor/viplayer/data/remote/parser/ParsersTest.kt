/*
 * The provider parsers on input made here: an M3U playlist, Xtream category and stream lists
 * (with the not-authorised answer), and an XMLTV guide.
 */
package com.zalledor.viplayer.data.remote.parser

import com.zalledor.viplayer.data.local.entity.ChannelEntity
import com.zalledor.viplayer.data.remote.model.CategoryResponse
import com.zalledor.viplayer.data.remote.model.ChannelResponse
import com.zalledor.viplayer.data.remote.model.SourceNotAuthorisedException
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue

class ParsersTest {

    /**
     * Four URLs: three preceded by #EXTINF, and a last one with none. The first entry has a
     * tvg-name, the second has both group-title and #EXTGRP, and the third has no group.
     */
    private val playlist = """
        #EXTM3U
        #EXTINF:-1 tvg-name="News One" tvg-logo="http://127.0.0.1/n.png" group-title="News",News 1
        http://127.0.0.1/live/news1.ts
        #EXTINF:-1 group-title="Sport",Sport One
        #EXTGRP:Sports
        http://127.0.0.1/live/sport1.ts
        #EXTINF:-1,No Group
        http://127.0.0.1/live/plain.ts
        http://127.0.0.1/live/orphan-without-extinf.ts
    """.trimIndent()

    @Test
    fun m3uPlaylistBecomesCategoriesAndChannels() {
        val parsed = parseM3uPlaylist(playlist, "Mine", "http://127.0.0.1/list.m3u")
        // #EXTGRP "Sports" takes precedence over group-title "Sport", and an entry with no group
        // goes to "M3U". Category ids are numbered from 900000 in the order groups first appear.
        assertEquals(listOf("News", "Sports", "M3U"), parsed.categories.map { it.categoryName })
        assertEquals(listOf("900000", "900001", "900002"), parsed.categories.map { it.categoryId })
        val news = parsed.channels.first()
        // tvg-name "News One" is used instead of the display text "News 1".
        assertEquals("News One", news.name)
        assertEquals("900000", news.categoryId)
        assertEquals("http://127.0.0.1/live/news1.ts", news.directSource)
        assertEquals("http://127.0.0.1/n.png", news.streamIcon)
        // The URL without #EXTINF before it is dropped, only three channels remain.
        assertEquals(3, parsed.channels.size)
        // Each of the three channels gets its own streamId.
        assertEquals(3, parsed.channels.map { it.streamId }.toSet().size)
    }

    @Test
    fun hlsMediaPlaylistIsOneChannelAtThePlaylistUrl() {
        // This input has #EXT-X-TARGETDURATION and no #EXTINF. The expectation is one channel
        // named "Cam" at the playlist URL, with segment seg1.ts not becoming a channel.
        val parsed = parseM3uPlaylist("#EXTM3U\n#EXT-X-TARGETDURATION:4\nseg1.ts\n", "Cam", "http://127.0.0.1/cam.m3u8")
        assertEquals(listOf("http://127.0.0.1/cam.m3u8"), parsed.channels.map { it.directSource })
        assertEquals("Cam", parsed.channels.single().name)
    }

    @Test
    fun m3uStreamIsDeliveredInBatches() = runBlocking {
        val batches = mutableListOf<List<M3uEntry>>()
        // With batchSize 2 the three kept entries arrive as one batch of 2 and one of 1. The
        // lambda runs once per batch.
        val emitted = streamM3uEntries(ByteReadChannel(playlist), "Mine", "http://127.0.0.1/list.m3u", batchSize = 2) {
            batches += it
        }
        assertTrue(emitted)
        assertEquals(listOf(2, 1), batches.map { it.size })
        // The second entry of the first batch is "Sport One", grouped "Sports" by its #EXTGRP
        // line.
        assertEquals("Sports", batches[0][1].group)
    }

    @Test
    fun xtreamCategoriesAndStreamsDecode() = runBlocking {
        val categories = XtreamListParser.parse(
            """[{"category_id":"7","category_name":"Films","parent_id":0}]""",
            CategoryResponse.serializer(),
        )
        assertEquals(CategoryResponse("Films", "7", 0), categories.single())

        // The body starts with a byte-order mark, has braces inside a JSON string, and has a
        // non-object element "junk". The test expects the mark and "junk" to be skipped and the
        // braces not to break parsing. The bare {"stream_id":12} is still kept.
        val body = "\uFEFF[{\"num\":1,\"name\":\"A {brace}\",\"stream_type\":\"live\",\"stream_id\":11," +
            "\"category_id\":\"7\",\"added\":\"1700000000\",\"epg_channel_id\":\"a.tv\"},\"junk\",{\"stream_id\":12}]"
        val streams = XtreamStreamParser.parse(ByteReadChannel(body), ChannelResponse.serializer())
        assertEquals(listOf(11, 12), streams.map { it.streamId })
        // The string category_id "7" becomes Int 7 and the string added "1700000000" becomes a
        // Long.
        val row = ChannelEntity(streams.first(), type = 1, userId = 3, isFavorite = false, channelOrder = 0)
        assertEquals(7, row.categoryId)
        assertEquals(1_700_000_000L, row.added)
        assertEquals("a.tv", row.epgChannelId)
    }

    @Test
    fun notAuthorisedAndErrorAnswersRaise() {
        val refused = assertFailsWith<SourceNotAuthorisedException> {
            // An object with auth 0 in place of the expected array raises, and the message carries
            // the status "Disabled".
            XtreamListParser.parse("""{"user_info":{"auth":0,"status":"Disabled"}}""", CategoryResponse.serializer())
        }
        assertTrue(refused.message!!.contains("Disabled"))
        assertFailsWith<SourceNotAuthorisedException> {
            XtreamListParser.parse("""{"error":"bad request"}""", CategoryResponse.serializer())
        }
        // An object with auth 1 and no list yields an empty list rather than an exception.
        assertEquals(emptyList(), XtreamListParser.parse("""{"user_info":{"auth":1}}""", CategoryResponse.serializer()))
        assertFailsWith<SourceNotAuthorisedException> {
            // The stream parser also treats auth given as the string "0" as a refusal.
            runBlocking { XtreamStreamParser.parse(ByteReadChannel("""{"user_info":{"auth":"0"}}"""), ChannelResponse.serializer()) }
        }
    }

    @Test
    fun xmltvProgrammesAreTimedAndCounted() {
        // Four programmes: a.tv with a +0200 offset, b.tv without an offset, one whose start
        // "soon" cannot be parsed, and one with no channel attribute.
        val xml = """
            <?xml version="1.0" encoding="UTF-8"?>
            <tv>
              <channel id="a.tv"><display-name>A</display-name></channel>
              <programme start="20261218100000 +0200" stop="20261218110000 +0200" channel="a.tv">
                <title>Morning News</title><desc>Headlines</desc>
              </programme>
              <programme start="20261218110000" stop="20261218120000" channel="b.tv"><title>Other</title></programme>
              <programme start="soon" stop="20261218120000" channel="a.tv"><title>Broken</title></programme>
              <programme start="20261218120000" stop="20261218130000"><title>Nowhere</title></programme>
            </tv>
        """.trimIndent()

        // A null channel set keeps every channel. The last argument caps the programmes returned,
        // as the run with 1 below returns a single programme.
        val all = EpgXmlParser.parseWithTelemetry(xml, null, 100)
        val first = all.programmes.first()
        assertEquals("Morning News", first.title)
        assertEquals("Headlines", first.description)
        // The start 10:00 at +0200 is stored as 08:00 UTC. The offset-less 11:00 start lands
        // 10_800_000 ms (three hours) later, so a missing offset is read as UTC.
        assertEquals(1_797_580_800_000L, first.startTimeMillis)
        assertEquals(3_600_000L, first.endTimeMillis - first.startTimeMillis)
        assertEquals(1_797_591_600_000L, all.programmes[1].startTimeMillis)
        // totalProgrammes counts all four programme elements, skipped ones included.
        assertEquals(4, all.telemetry.totalProgrammes)
        assertEquals(1, all.telemetry.skippedInvalidTime)
        // Of the four, two are skipped here (bad time, missing channel) and two are kept.
        assertEquals(1, all.telemetry.skippedMissingChannel)

        val filtered = EpgXmlParser.parseWithTelemetry(xml, setOf("a.tv"), 100)
        // Filtering on a.tv drops b.tv and counts it as a channel mismatch.
        assertEquals(listOf("a.tv"), filtered.programmes.map { it.channelId })
        assertEquals(1, filtered.telemetry.skippedChannelMismatch)
        assertEquals(1, EpgXmlParser.parseWithTelemetry(xml, null, 1).programmes.size)

        // Cutting the text before the third programme leaves <tv> unclosed. The two programmes
        // read before the break are still returned, and parseErrorReason is set. The complete
        // empty document "<tv/>" sets no reason.
        val cut = EpgXmlParser.parseWithTelemetry(xml.substringBefore("<programme start=\"soon\""), null, 100)
        assertEquals(2, cut.programmes.size)
        assertTrue(cut.telemetry.parseErrorReason != null)
        assertNull(EpgXmlParser.parseWithTelemetry("<tv/>", null, 10).telemetry.parseErrorReason)
    }
}
