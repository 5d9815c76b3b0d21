/*
 * Maps browse layouts to stored integers, and any unknown value, such as 5, falls back to GRID.
 */
package com.zalledor.viplayer.domain.model

enum class MediaBrowseLayout(val storageValue: Int) {
    GRID(0),
    LIST_DETAIL(1);

    companion object {
        fun fromStorageValue(value: Int): MediaBrowseLayout = 
            entries.firstOrNull { it.storageValue == value } ?: GRID
    }
}
