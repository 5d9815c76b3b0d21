/*
 * Distinguishes the two kinds of downloadable media for queue items.
 */
package com.zalledor.viplayer.download

enum class DownloadMediaType {
    MOVIE,
    SERIES_EPISODE
}
