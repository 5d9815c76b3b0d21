/*
 * Runs syncPending on the consent sync from a coroutine and returns once that call returns.
 */
package com.zalledor.viplayer.navigation

import com.zalledor.viplayer.core.privacy.PrivacyConsentSync

/** Syncs any pending privacy consent changes. */
internal suspend fun syncPrivacyConsent(consentSync: PrivacyConsentSync) {
    consentSync.syncPending()
}
