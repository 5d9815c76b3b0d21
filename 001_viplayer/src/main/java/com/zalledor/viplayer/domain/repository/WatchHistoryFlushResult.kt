/*
 * Flush outcomes: Success counts accepted and ignored entries, Deferred and Failed carry a reason
 * string, and Empty holds no data.
 */
package com.zalledor.viplayer.domain.repository

sealed interface WatchHistoryFlushResult {
    data class Success(val accepted: Int, val ignored: Int) : WatchHistoryFlushResult
    data object Empty : WatchHistoryFlushResult
    data class Deferred(val reason: String) : WatchHistoryFlushResult
    data class Failed(val reason: String) : WatchHistoryFlushResult
}
