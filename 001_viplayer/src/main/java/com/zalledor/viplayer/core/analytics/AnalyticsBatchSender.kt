/*
 * Suspending contract for delivering one analytics batch, reporting the outcome as a Boolean.
 */
package com.zalledor.viplayer.core.analytics

interface AnalyticsBatchSender {
    suspend fun send(batch: AnalyticsBatch): Boolean
}
