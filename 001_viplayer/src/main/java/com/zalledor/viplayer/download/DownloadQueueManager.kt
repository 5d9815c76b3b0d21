/*
 * Contract for a download queue addressed by streamId. It lets callers enqueue or cancel
 * downloads, observe state per stream or for the whole list, resolve playback URLs, and receive
 * error messages as a shared stream.
 */
package com.zalledor.viplayer.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface DownloadQueueManager {
    fun queueDownload(streamId: Int, url: String, title: String, subDir: String, mediaType: DownloadMediaType, parentTitle: String? = null)
    fun cancelAndRemove(streamId: Int)

    fun getState(streamId: Int): DownloadState
    fun stateFlow(streamId: Int): Flow<DownloadState>

    fun resolvePlaybackUrl(streamId: Int, remoteUrl: String): String
    
    fun downloadsFlow(): Flow<List<DownloadQueueItem>>

    val downloadErrors: SharedFlow<String>
}
