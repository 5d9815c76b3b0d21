/*
 * Keeps the user's analytics and personalised-ads consent in a SettingsStore and mirrors it into a
 * StateFlow. Each write stores its values first, then markDecided or reset rebuilds the snapshot
 * by rereading all four keys through read, so observers of choices get one consistent value per
 * call.
 */
package com.zalledor.viplayer.core.privacy

import com.zalledor.viplayer.core.settings.SettingsStore
import kotlin.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * [SettingsStore]-backed [PrivacyChoicesStore].
 *
 * **Defaults when nothing is stored:**
 *  - `privacy_choices_made` = false
 *  - `analytics_allowed` = false
 *  - `personalised_ads_allowed` = false
 *
 * After [setAnalyticsAllowed] / [setPersonalisedAdsAllowed] /
 * [setChoices] writes, [markDecided] also stamps the
 * `privacy_choices_decided_at` key with the current epoch-millis value as a string.
 *
 * @property settings the backing [SettingsStore].
 * @property analyticsKey storage key override (defaults to [KEY_ANALYTICS]).
 * @property personalisedAdsKey storage key override (defaults to [KEY_PERSONALISED_ADS]).
 * @property decidedKey storage key override (defaults to [KEY_DECIDED]).
 * @property decidedAtKey storage key override (defaults to [KEY_DECIDED_AT]).
 * @property clock epoch-ms clock used to stamp [KEY_DECIDED_AT] on writes;
 *   default = `kotlin.time.Clock.System.now().toEpochMilliseconds()`. Tests
 *   pass a deterministic lambda.
 */
class SettingsStorePrivacyChoicesStore(
    private val settings: SettingsStore,
    private val analyticsKey: String = KEY_ANALYTICS,
    private val personalisedAdsKey: String = KEY_PERSONALISED_ADS,
    private val decidedKey: String = KEY_DECIDED,
    private val decidedAtKey: String = KEY_DECIDED_AT,
    private val clock: () -> Long = { Clock.System.now().toEpochMilliseconds() },
) : PrivacyChoicesStore {

    // Seeded from storage once at construction. After that it changes only when this class writes,
    // so values that other code puts into the SettingsStore appear at the next write made here.
    private val state = MutableStateFlow(read())

    override val choices: StateFlow<PrivacyChoices> = state.asStateFlow()

    override fun setAnalyticsAllowed(allowed: Boolean) {
        settings.putBoolean(analyticsKey, allowed)
        markDecided()
    }

    override fun setPersonalisedAdsAllowed(allowed: Boolean) {
        settings.putBoolean(personalisedAdsKey, allowed)
        markDecided()
    }

    // Both flags are stored before markDecided, so its single reread emits one update carrying
    // both new values instead of two.
    override fun setChoices(analytics: Boolean, personalisedAds: Boolean) {
        settings.putBoolean(analyticsKey, analytics)
        settings.putBoolean(personalisedAdsKey, personalisedAds)
        markDecided()
    }

    override fun reset() {
        settings.putBoolean(analyticsKey, false)
        settings.putBoolean(personalisedAdsKey, false)
        // A reset clears the user's choice, so "decided" goes back to false.
        settings.putBoolean(decidedKey, false)
        // Clear the stamp on reset — the next [setChoices] / [setAnalyticsAllowed]
        // / [setPersonalisedAdsAllowed] call will write a fresh one.
        settings.putString(decidedAtKey, "")
        // The reread turns the empty stamp into decidedAtMs = null, because "".toLongOrNull()
        // returns null.
        state.value = read()
    }

    // Shared tail of every setter. It must run after the setter's own puts, because the snapshot
    // it publishes is read back from storage.
    private fun markDecided() {
        settings.putBoolean(decidedKey, true)
        // The stamp is stored as decimal text: clock() = 42 is stored as "42", which read parses
        // back to 42L.
        settings.putString(decidedAtKey, clock().toString())
        state.value = read()
    }

    // The fallbacks match reset: with nothing stored, decided is false, analytics is false,
    // personalised ads is false and decidedAtMs is null. Any stamp that is not a valid Long also
    // reads as null.
    private fun read(): PrivacyChoices = PrivacyChoices(
        decided = settings.getBoolean(decidedKey, false),
        analytics = settings.getBoolean(analyticsKey, false),
        personalisedAds = settings.getBoolean(personalisedAdsKey, false),
        decidedAtMs = settings.getString(decidedAtKey, "").toLongOrNull(),
    )

    public companion object {
        public const val KEY_ANALYTICS: String = "privacy_analytics_allowed"
        public const val KEY_PERSONALISED_ADS: String = "privacy_personalised_ads_allowed"
        public const val KEY_DECIDED: String = "privacy_choices_made"
        public const val KEY_DECIDED_AT: String = "privacy_choices_decided_at"
    }
}
