/*
 * Resolves each broadcaster name of a sports schedule to a channel in a playlist index and
 * collects every distinct hit. The index is built once by index, which drops blank names and
 * buckets entries by their normalised key. match then walks the broadcaster names in order and
 * picks at most one entry per name. Matches collect in a map keyed by stream id, so a channel hit
 * by several names is counted once. The first positive stream id becomes the playable one.
 */
package com.zalledor.viplayer.domain.sports

/**
 * Maps the broadcaster names a sports schedule lists (`"S Sport"`, `"S Sport 2"`,
 * `"TIVIBU SPOR"`) onto the channels of the user's own playlist, so an event can
 * be opened straight on its broadcaster's stream.
 *
 * For every broadcaster name the lookup goes in **two passes**:
 *
 *  1. **Exact** — entries whose normalised key is identical, plus entries whose
 *     `*` wildcard key matches it.
 *  2. **Loose containment** — only when neither finds anything; see [sameChannel].
 *
 * When several lines match, a Turkish-looking one ([isTurkishChannelName]) is
 * preferred. Every matched channel is returned; the first one with a positive
 * stream id is the one the event opens on.
 *
 * Deterministic string logic.
 */
object SportsChannelMatcher {

    /** One playlist channel: its stream id and display name. */
    data class Candidate(
        val streamId: Int,
        val name: String,
        /** the channel's playlist group / category, if any. */
        val group: String? = null,
    ) {
        /** Judged on the group *and* the name together. */
        internal val turkish: Boolean get() = isTurkishChannelName("${group.orEmpty()} $name")
    }

    /** One pre-indexed candidate with its normalised key and trailing number. */
    data class Indexed(
        val candidate: Candidate,
        val key: String,
        val number: String?,
    ) {
        /**
         * Computed once when the entry is built, so matching against many broadcasters reuses it.
         */
        private val wildcard: String = SportsChannelNorm.wildcardKey(candidate.name)

        val turkish: Boolean get() = candidate.turkish

        /** Whether the entry's wildcard key contains a `*`. */
        val wildcardMatches: Boolean get() = '*' in wildcard

        /** Whether the given key matches this entry's `*` wildcard pattern. */
        fun matchesWildcard(key: String): Boolean =
            wildcard.contains('*') && Regex("^" + wildcard.split("*").joinToString(".*") + "$").matches(key)
    }

    /** An indexed playlist — build once per snapshot, reuse for every broadcaster. */
    class Index internal constructor(
        internal val all: List<Indexed>,
        internal val byKey: Map<String, List<Indexed>>,
    )

    /** @param streamId the first matched stream id above 0, or `null` when no
     *  playable line matched. */
    data class Result(
        val streamId: Int?,
        /** names of the matched playlist channels, in match order. */
        val channelNames: List<String>,
        val matchedCount: Int,
        /** every matched channel (stream id and name). */
        val channels: List<Candidate> = emptyList(),
    ) {
        val playable: Boolean get() = streamId != null
        companion object {
            /**
             * A shared empty result, returned when there is no input or nothing matched.
             */
            val None = Result(streamId = null, channelNames = emptyList(), matchedCount = 0)
        }
    }

    fun index(candidates: List<Candidate>): Index {
        val all = candidates.asSequence()
            .filter { it.name.isNotBlank() }
            .map { Indexed(it, SportsChannelNorm.key(it.name), SportsChannelNorm.trailingNumber(it.name)) }
            .toList()
        // groupBy keeps playlist order inside each bucket, so the first entry of a bucket is the
        // earliest one in the playlist.
        return Index(all, all.groupBy { it.key })
    }

    fun match(broadcasterNames: List<String>, candidates: List<Candidate>): Result =
        match(broadcasterNames, index(candidates))

    fun match(broadcasterNames: List<String>, index: Index): Result {
        if (broadcasterNames.isEmpty() || index.all.isEmpty()) return Result.None
        // Keyed by stream id and insertion-ordered. This drops repeat hits on the same channel and
        // keeps the order in which broadcasters first found each channel.
        val matched = LinkedHashMap<Int, String>()
        for (broadcaster in broadcasterNames) {
            if (broadcaster.isBlank()) continue
            val key = SportsChannelNorm.key(broadcaster)
            if (key.isEmpty()) continue
            val number = SportsChannelNorm.trailingNumber(broadcaster)
            // The bucket already holds only entries with this exact key, so sameChannel accepts
            // each of them on its first check.
            val exact = index.byKey[key].orEmpty().filter { sameChannel(key, number, it.key, it.number) }
            val wildcard = index.all.filter { it.matchesWildcard(key) }
            // Order of preference: Turkish exact, then Turkish wildcard, then any exact, then any
            // wildcard. The containment scan runs only when both lists are empty.
            // sortedByDescending on a Boolean puts Turkish entries first and keeps playlist order
            // among ties. When nothing is found, continue skips this broadcaster.
            val found = exact.firstOrNull { it.turkish }
                ?: wildcard.firstOrNull { it.turkish }
                ?: exact.firstOrNull()
                ?: wildcard.firstOrNull()
                ?: index.all.asSequence()
                    .filter { sameChannel(key, number, it.key, it.number) }
                    .sortedByDescending { it.turkish }
                    .firstOrNull()
                ?: continue
            // When two broadcasters reach the same stream id, the name from the first one is kept.
            if (found.candidate.streamId !in matched) {
                matched[found.candidate.streamId] = found.candidate.name
            }
        }
        if (matched.isEmpty()) return Result.None
        // Only a positive stream id is taken as the one to play.
        val playableId = matched.keys.firstOrNull { it > 0 }
        return Result(playableId, matched.values.toList(), matched.size, matched.map { Candidate(it.key, it.value) })
    }

    /** Whether a channel name (or `group name`) looks Turkish: a `tr` prefix or a "türk"/"turk" mention. */
    internal fun isTurkishChannelName(raw: String): Boolean {
        // The regex accepts a leading `tr` only when no letter or digit follows it. So `tr: s
        // sport` counts and `trt spor` does not.
        val s = raw.trim().lowercase()
        return s.startsWith("[tr]") || s.startsWith("(tr)") ||
            Regex("^tr(?![a-z0-9])").containsMatchIn(s) ||
            s.contains("türk") || s.contains("turk") || s.contains("turkiye")
    }

    /**
     * Whether two names are the same channel despite the label↔name difference.
     * Identical keys always are. Beyond that, when both names carry a number and
     * the numbers differ it is a *different* channel; otherwise a long key may
     * contain a short one (`PFC LOKOMOTIV S Sport` ⊃ `S Sport`). The length floor
     * stops a very short key from matching everything. This is what keeps
     * `S Sport 2` and `S Sport 3` apart — they carry `2` / `3`.
     */
    private fun sameChannel(key: String, number: String?, candidateKey: String, candidateNumber: String?): Boolean {
        if (key == candidateKey) return true
        // For example, `… 2` against `… 3` is rejected. When only one side carries a number, the
        // containment test below still decides.
        if (number != null && candidateNumber != null && number != candidateNumber) return false
        val shorter = minOf(key.length, candidateKey.length)
        // Keys shorter than this floor match only when they are identical.
        if (shorter < MIN_CONTAINMENT_LENGTH) return false
        return key in candidateKey || candidateKey in key
    }

    private const val MIN_CONTAINMENT_LENGTH = 5
}
