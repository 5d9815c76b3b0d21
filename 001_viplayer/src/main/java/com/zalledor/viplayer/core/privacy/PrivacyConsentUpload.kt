/*
 * Defines the serializable record that PrivacyConsentSync builds from the current choices and
 * hands to the sender. kotlinx.serialization maps each property to an encoded field. Its schema
 * constant is shared with the sync's fingerprint, so the two move together.
 */
package com.zalledor.viplayer.core.privacy

import kotlinx.serialization.Serializable

/**
 * Wire shape of a privacy-consent record sent to the backend.
 *
 * Schema is versioned by [schemaVersion], which defaults to
 * [SCHEMA_VERSION] and is omitted from the encoded form when it has
 * that default.
 *
 * Field semantics:
 *
 *  - [analytics] — `true` iff the user allowed analytics.
 *  - [personalisedAds] — `true` iff the user allowed personalised ads.
 *  - [decidedAtMs] — epoch-millisecond timestamp from the answer's
 *    [PrivacyChoices.decidedAtMs] (0 when unknown). It is NEVER used as
 *    a "seen/synced" marker (see [PrivacyConsentSync]).
 *  - [platform] — platform tag of the sending client.
 *  - [appVersion] — version of the sending app.
 */
@Serializable
data class PrivacyConsentUpload(
    val schemaVersion: Int = SCHEMA_VERSION,
    val analytics: Boolean,
    val personalisedAds: Boolean,
    val decidedAtMs: Long,
    val platform: String,
    val appVersion: String,
) {
    /**
     * Changing this value changes every fingerprint PrivacyConsentSync compares, so answers the
     * server already accepted are sent again.
     */
    companion object {
        /** Wire-schema version of this payload. */
        const val SCHEMA_VERSION = 1
    }
}
