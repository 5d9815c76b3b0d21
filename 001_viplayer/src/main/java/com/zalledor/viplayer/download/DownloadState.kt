/*
 * Closed set of per-stream download states; only InProgress carries data, an integer progress.
 */
package com.zalledor.viplayer.download

sealed class DownloadState {
    data object None : DownloadState()
    data object Queued : DownloadState()
    data class InProgress(val progress: Int) : DownloadState()
    data object Done : DownloadState()
    data object Failed : DownloadState()
}
