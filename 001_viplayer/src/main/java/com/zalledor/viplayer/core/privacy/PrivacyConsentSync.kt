/*
 * Keeps the backend in step with the user's consent answers. syncPending reads the current
 * PrivacyChoices and compares their fingerprint with the one stored under KEY_SYNCED. Only when
 * they differ does it build a PrivacyConsentUpload for the sender. isPending and lastAccepted read
 * the same stored value but never send.
 */
package com.zalledor.viplayer.core.privacy

import com.zalledor.viplayer.core.settings.SettingsStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Pushes the CURRENT privacy-consent state to the backend whenever it
 * is [decided][PrivacyChoices.decided] and differs from the last state
 * the server accepted.
 *
 * "Latest change" is defined by *content*, not by timestamp:
 * [PrivacyChoices.decidedAtMs] is only sent along; it never drives
 * "don't send this again" (a ms-identical timestamp must not cancel an
 * otherwise different choice).
 *
 * "The last state the server accepted" is a value fingerprint of the
 * answers (see [fingerprintOf]) persisted in [SettingsStore]. It only
 * advances on an ACCEPTED send, so a failed upload is retried on the
 * next call, and a re-decide back to the last accepted value is a no-op.
 *
 * The `Mutex` ensures two concurrent calls cannot double-send the same
 * state.
 */
class PrivacyConsentSync(
    private val sender: PrivacyConsentSender,
    private val privacy: PrivacyChoicesStore,
    private val settings: SettingsStore,
    private val platform: String,
    private val appVersion: String,
) {

    /**
     * Serialises syncPending calls only; isPending and lastAccepted read without taking it.
     */
    private val mutex = Mutex()

    /**
     * Cheap to call every time; it only sends when the decided state
     * actually changed since the last accepted send. Returns `true` iff
     * a new state was accepted by the server.
     */
    suspend fun syncPending(): Boolean = mutex.withLock {
        // Reads one snapshot of the choices, so the decided check, the fingerprint and the upload
        // all describe the same state.
        val choices = privacy.choices.value
        // An undecided state is never sent and never counts as pending.
        if (!choices.decided) return@withLock false

        val fingerprint = fingerprintOf(choices)
        // For analytics true and ads false the fingerprint is "v1:true:false". If that string is
        // already stored, nothing is sent, even when decidedAtMs has changed.
        if (fingerprint == lastAccepted()) return@withLock false

        // A null decidedAtMs goes out as 0.
        val upload = PrivacyConsentUpload(
            analytics = choices.analytics,
            personalisedAds = choices.personalisedAds,
            decidedAtMs = choices.decidedAtMs ?: 0L,
            platform = platform,
            appVersion = appVersion,
        )
        // Suspends while holding the lock, so a second caller waits here and then sees the
        // fingerprint this call stored.
        val ok = sender.send(upload)
        // On false the stored value stays as it was, so the next call rebuilds and resends the
        // same upload.
        if (ok) settings.putString(KEY_SYNCED, fingerprint)
        // This is the value of the lock block, so the caller gets the sender's answer only when a
        // send was actually tried.
        ok
    }

    /** True iff the current decided state has NOT yet been accepted by the server. */
    fun isPending(): Boolean {
        val choices = privacy.choices.value
        // Because this skips the mutex, it can still report true while a send of the same state is
        // in flight.
        return choices.decided && fingerprintOf(choices) != lastAccepted()
    }

    /** Fingerprint of the last state the server confirmed accepting ("" = never). */
    fun lastAccepted(): String = settings.getString(KEY_SYNCED, "")

    /**
     * fingerprintOf depends only on the two answers and the schema version, so equal answers
     * always yield equal strings whatever their timestamps.
     */
    companion object {
        /**
         * SettingsStore key. Stores the FINGERPRINT of the last accepted
         * answers (see [fingerprintOf]), not the decision timestamp — so
         * two different answers carrying the same [PrivacyChoices.decidedAtMs]
         * still compare as distinct.
         */
        const val KEY_SYNCED = "privacy_consent_synced"

        /**
         * Value fingerprint of a decided consent state: the two answers
         * and the wire [PrivacyConsentUpload.SCHEMA_VERSION]. The
         * timestamp is deliberately excluded — a ms-identical timestamp
         * must never suppress a different answer.
         */
        fun fingerprintOf(choices: PrivacyChoices): String =
            "v${PrivacyConsentUpload.SCHEMA_VERSION}:" +
                "${choices.analytics}:${choices.personalisedAds}"
    }
}
