/*
 * Converts remote sports event and chip DTOs into domain UI models and works out which imported
 * channel can play each event. The single-event toUi that takes an Index does all the work. The
 * other event overloads either build a SportsChannelMatcher index from candidates first or map a
 * list through it. A local match against the index takes priority. Otherwise server-matched
 * channels, sorted Turkish-first, supply the stream id and names.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.core.sports.SportsTimeFormatter
import com.zalledor.viplayer.data.remote.model.SportsChipDto
import com.zalledor.viplayer.data.remote.model.SportsEventDto
import com.zalledor.viplayer.domain.model.SportsChip
import com.zalledor.viplayer.domain.model.SportsEventUi
import com.zalledor.viplayer.domain.model.SportsPlayableChannel
import com.zalledor.viplayer.domain.sports.SportsChannelMatcher

object SportsMapper {
    /**
     * Builds a new index on every call, so for many events a list overload is cheaper.
     */
    fun toUi(
        dto: SportsEventDto,
        channels: List<SportsChannelMatcher.Candidate> = emptyList()
    ): SportsEventUi =
        toUi(dto, SportsChannelMatcher.index(channels))

    /**
     * After trimming and lowercasing, a name counts when it starts with a "[tr]" or "(tr)" tag,
     * starts with "tr" not followed by a letter or digit, or contains "türk" or "turk"; for
     * example " TR Spor " matches, while "trt" does not.
     */
    internal fun isTurkishChannelName(raw: String): Boolean {
        val name = raw.trim().lowercase()
        return name.startsWith("[tr]") || name.startsWith("(tr)") || name.contains(Regex("^tr(?![a-z0-9])")) || name.contains("türk") || name.contains("turk") || name.contains("turkiye")
    }

    fun toUi(dto: SportsEventDto, index: SportsChannelMatcher.Index): SportsEventUi {
        // Server matches count only if at least one matched channel has a positive stream id.
        val serverMatched = dto.matchedChannels.any { it.streamId > 0L }
        // Turkish channels first.
        val serverChannels = dto.matchedChannels.sortedByDescending { isTurkishChannelName(it.name) }
        // The local match against the imported channels takes precedence;
        // server-resolved ids and names are the fallback when the local
        // match finds no stream id.
        val local = SportsChannelMatcher.match(
            dto.broadcasters.flatMap {
                // Both the raw broadcaster name and its normalized form are offered to the
                // matcher; a blank normalized form becomes null and is dropped.
                listOfNotNull(
                    it.name,
                    it.nameNorm.takeIf(String::isNotBlank),
                )
            },
            index,
        )
        // A local match is usable only when it produced a stream id, even if it found channel
        // names.
        val localUsable = local.streamId != null
        val playable = if (localUsable) {
            local.streamId
        } else {
            if (serverMatched) {
                // The Turkish-first sort decides the winner; server channels ("Sky", 5), ("TR
                // Spor", 9) give 9, narrowed from Long to Int.
                serverChannels.firstOrNull { it.streamId > 0L }?.streamId?.toInt()
            } else null
        }
        // Names fall back from local names to server names to raw broadcaster names.
        val matched = if (localUsable && local.channelNames.isNotEmpty()) {
            local.channelNames
        } else if (serverChannels.isNotEmpty()) {
            serverChannels.map { it.name }
        } else {
            dto.broadcasters.map { it.name }
        }

        // A blank sportLabel is rebuilt from the key, so "ice_hockey" becomes "Ice hockey". The
        // reported match count is the larger of the server and local counts.
        return SportsEventUi(
            id = dto.id,
            title = dto.title,
            homeName = dto.homeName,
            awayName = dto.awayName,
            leagueName = dto.league.name,
            leagueTier = dto.league.tier,
            sport = dto.sport,
            sportLabel = dto.sportLabel.ifBlank { dto.sport.replace('_', ' ').replaceFirstChar { it.uppercase() } },
            kickoffLabel = dto.startsAtLabel ?: "",
            startsAtLocal = dto.startsAtLocal,
            day = dto.day,
            state = dto.state,
            artwork = dto.artwork,
            importanceScore = dto.importanceScore,
            isFeatured = dto.isFeatured,
            playable = playable != null,
            broadcasterCount = dto.broadcasterCount,
            matchedCount = maxOf(dto.matchedCount, local?.matchedCount ?: 0),
            channelNames = matched,
            streamId = playable,
            playableChannels = if (localUsable) {
                // The same source as streamId is used, and entries without a positive
                // stream id are dropped.
                local.channels
                    .filter { it.streamId > 0 }
                    .map { SportsPlayableChannel(it.streamId, it.name) }
            } else {
                serverChannels
                    .filter { it.streamId > 0L }
                    .map { SportsPlayableChannel(it.streamId.toInt(), it.name) }
            },
            stadium = dto.stadium,
            startAtMillis = SportsTimeFormatter.parseInstantMillis(dto.startAt ?: dto.startsAt),
            endsAtMillis = SportsTimeFormatter.parseInstantMillis(dto.endsAt),
            eventTimezone = dto.timezone,
        )
    }

    fun toUi(
        dtos: List<SportsEventDto>,
        channels: List<SportsChannelMatcher.Candidate> = emptyList(),
    ): List<SportsEventUi> {
        // Builds the index once and shares it across every event in the list.
        val index = SportsChannelMatcher.index(channels)
        return dtos.map { toUi(it, index) }
    }

    fun toUi(dtos: List<SportsEventDto>, index: SportsChannelMatcher.Index): List<SportsEventUi> =
        dtos.map { toUi(it, index) }

    /**
     * A blank chip label falls back to the sport key.
     */
    fun toChips(raw: List<SportsChipDto>): List<SportsChip> = raw.map {
        SportsChip(
            sport = it.sport,
            label = it.label.ifBlank { it.sport },
            count = it.count,
        )
    }
}
