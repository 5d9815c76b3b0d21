/*
 * Each sort mode has a stored string and a fixed integer from sqlOrder, running from 0 for
 * PROVIDER to 4 for RATING.
 */
package com.zalledor.viplayer.domain.model

enum class ListSortMode(val wireValue: String) {
    PROVIDER("provider"),
    NAME_ASC("name_asc"),
    NAME_DESC("name_desc"),
    ADDED("added"),
    RATING("rating");

    val sqlOrder: Int
        get() = when (this) {
            PROVIDER -> 0
            NAME_ASC -> 1
            NAME_DESC -> 2
            ADDED -> 3
            RATING -> 4
        }

    companion object {
        /**
         * A null or unknown string falls back to PROVIDER.
         */
        fun fromWire(value: String?): ListSortMode = entries.firstOrNull { it.wireValue == value } ?: PROVIDER
    }
}
