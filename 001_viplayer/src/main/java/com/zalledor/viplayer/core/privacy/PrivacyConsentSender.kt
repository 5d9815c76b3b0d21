/*
 * Contract for delivering consent uploads; false means the upload was not delivered.
 */
package com.zalledor.viplayer.core.privacy

/**
 * Sends a privacy-consent upload to the server. Returns `true` only when the server acknowledged
 * (2xx) the upload; `false` means it was not delivered.
 */
interface PrivacyConsentSender {
    suspend fun send(upload: PrivacyConsentUpload): Boolean
}
