/*
 * Maps each reaction state to its wire string.
 */
package com.zalledor.viplayer.domain.model

/** Reaction state of a (kind, stream) pair. */
enum class ReactionValue(val wire: String) {
    Like("like"),
    Dislike("dislike");

    companion object {
        /**
         * Matches trimmed input case-insensitively, so " LIKE " gives Like, while null or unknown
         * text gives null.
         */
        fun fromWire(raw: String?): ReactionValue? =
            entries.firstOrNull { it.wire.equals(raw?.trim(), ignoreCase = true) }
    }
}
