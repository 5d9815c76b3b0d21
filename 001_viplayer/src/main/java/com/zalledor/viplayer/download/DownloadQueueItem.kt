/*
 * Snapshot of one queued download, keyed by streamId; parentTitle and localUri may be absent.
 */
package com.zalledor.viplayer.download

data class DownloadQueueItem(
    val streamId: Int,
    val title: String,
    val url: String,
    val subDir: String,
    val mediaType: DownloadMediaType,
    val parentTitle: String? = null,
    val queued: Boolean,
    val createdAt: Long,
    val state: DownloadState,
    val localUri: String? = null
)
