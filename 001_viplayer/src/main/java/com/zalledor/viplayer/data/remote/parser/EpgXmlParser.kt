/*
 * Parses an XMLTV document (as served by the provider's xmltv.php) into programmes with their
 * times in epoch milliseconds, counting on the way how many programmes were seen, kept and
 * skipped, and why. The document is read as a stream, so a large guide is never held as a tree.
 */
package com.zalledor.viplayer.data.remote.parser

import java.io.StringReader
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.xml.stream.XMLInputFactory
import javax.xml.stream.XMLStreamConstants
import javax.xml.stream.XMLStreamException

object EpgXmlParser {

    private val timeFormat = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    private val offsetPattern = Regex("^[+-]\\d{4}$")

    /**
     * Reads every `<programme start stop channel>` with its `<title>` and `<desc>`. A programme
     * without a channel, with a start or stop that does not parse, or (when [channelIds] is given)
     * on a channel outside it is skipped and counted. At most [maxProgrammes] are kept; the rest
     * are skipped. A document that breaks off keeps what was read before the fault and names it
     * in parseErrorReason.
     */
    fun parseWithTelemetry(xml: String, channelIds: Set<String>?, maxProgrammes: Int): XmlTvParseResult {
        val programmes = ArrayList<XmlTvProgramme>()
        var total = 0
        var skippedMissingChannel = 0
        var skippedInvalidTime = 0
        var skippedChannelMismatch = 0
        var skippedOverLimit = 0
        var error: String? = null

        val factory = XMLInputFactory.newInstance().apply {
            setProperty(XMLInputFactory.SUPPORT_DTD, false)
            setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false)
        }
        val reader = factory.createXMLStreamReader(StringReader(xml))
        try {
            while (reader.hasNext()) {
                if (reader.next() != XMLStreamConstants.START_ELEMENT || reader.localName != "programme") continue
                total++
                val channel = reader.getAttributeValue(null, "channel")?.trim().orEmpty()
                val start = parseTime(reader.getAttributeValue(null, "start"))
                val stop = parseTime(reader.getAttributeValue(null, "stop"))
                var title: String? = null
                var description: String? = null
                // Reads the programme's children up to its end tag; the first title and desc count.
                while (reader.hasNext()) {
                    val event = reader.next()
                    if (event == XMLStreamConstants.END_ELEMENT && reader.localName == "programme") break
                    if (event != XMLStreamConstants.START_ELEMENT) continue
                    when (reader.localName) {
                        "title" -> if (title == null) title = reader.elementText.trim() else reader.elementText
                        "desc" -> if (description == null) description = reader.elementText.trim() else reader.elementText
                    }
                }
                when {
                    channel.isEmpty() -> skippedMissingChannel++
                    start == null || stop == null -> skippedInvalidTime++
                    channelIds != null && channel !in channelIds -> skippedChannelMismatch++
                    programmes.size >= maxProgrammes -> skippedOverLimit++
                    else -> programmes += XmlTvProgramme(
                        channelId = channel,
                        title = title.orEmpty(),
                        startTimeMillis = start,
                        endTimeMillis = stop,
                        description = description?.takeIf { it.isNotEmpty() },
                    )
                }
            }
        } catch (e: XMLStreamException) {
            error = e.message ?: e.javaClass.simpleName
        } finally {
            reader.close()
        }

        val telemetry = XmlTvParseTelemetry(
            totalProgrammes = total,
            parsedProgrammes = programmes.size,
            skippedProgrammes = skippedMissingChannel + skippedInvalidTime + skippedChannelMismatch + skippedOverLimit,
            skippedMissingChannel = skippedMissingChannel,
            skippedInvalidTime = skippedInvalidTime,
            skippedChannelMismatch = skippedChannelMismatch,
            parseErrorReason = error,
        )
        return XmlTvParseResult(programmes, telemetry)
    }

    /**
     * XMLTV times are `yyyyMMddHHmmss` with an optional ` ±hhmm` offset; without one the time is
     * taken as UTC. Anything else gives null.
     */
    private fun parseTime(value: String?): Long? {
        val text = value?.trim().orEmpty()
        if (text.length < 14) return null
        return runCatching {
            val local = LocalDateTime.parse(text.substring(0, 14), timeFormat)
            val zone = text.substring(14).trim()
            val offset = when {
                zone.isEmpty() -> ZoneOffset.UTC
                offsetPattern.matches(zone) -> ZoneOffset.of(zone.substring(0, 3) + ":" + zone.substring(3))
                else -> return null
            }
            local.toInstant(offset).toEpochMilli()
        }.getOrNull()
    }
}
