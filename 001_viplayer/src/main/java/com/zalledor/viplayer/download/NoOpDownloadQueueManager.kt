/*
 * Satisfies the DownloadQueueManager contract with fixed answers, so callers need no separate
 * branch when downloading is absent; every query reports no download, whatever the stream ID.
 */
package com.zalledor.viplayer.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flowOf

/** Download manager that queues nothing and always plays from the remote URL. */
class NoOpDownloadQueueManager : DownloadQueueManager {
    override fun queueDownload(
        streamId: Int,
        url: String,
        title: String,
        subDir: String,
        mediaType: DownloadMediaType,
        parentTitle: String?,
    ) = Unit

    override fun cancelAndRemove(streamId: Int) = Unit

    override fun getState(streamId: Int): DownloadState = DownloadState.None

    /**
     * Emits None once and then completes, so collectors get a finite flow rather than live
     * updates.
     */
    override fun stateFlow(streamId: Int): Flow<DownloadState> = flowOf(DownloadState.None)

    override fun resolvePlaybackUrl(streamId: Int, remoteUrl: String): String = remoteUrl

    /**
     * Nothing ever emits into this flow, so error collectors wait without receiving anything.
     */
    override val downloadErrors: SharedFlow<String> = MutableSharedFlow()

    override fun downloadsFlow(): Flow<List<DownloadQueueItem>> = flowOf(emptyList<DownloadQueueItem>())
}
