/*
 * Flow collector that calls syncPending once per emitted PrivacyChoices value; the value itself is
 * ignored, so repeated equal emissions each trigger a sync.
 */
package com.zalledor.viplayer.navigation

import com.zalledor.viplayer.core.privacy.PrivacyChoices
import com.zalledor.viplayer.core.privacy.PrivacyConsentSync
import kotlinx.coroutines.flow.FlowCollector

internal class PrivacyChoicesCollector(
    private val consentSync: PrivacyConsentSync,
) : FlowCollector<PrivacyChoices> {
    override suspend fun emit(value: PrivacyChoices) {
        consentSync.syncPending()
    }
}
