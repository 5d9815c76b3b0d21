/*
 * Keeps one observable premium status, seeded on construction from a JSON snapshot in the settings
 * store and replaced by server answers from the auth API. Answers come from explicit refreshes,
 * from foreground events and from Google Play purchase verification. Every server answer updates
 * the flow and overwrites the snapshot. A failed refresh either keeps the current state or falls
 * back to the snapshot, based on how long ago the last success was. Writes to the live state and
 * to lastSuccessAtMs from the refresh paths go through refreshLock, so concurrent refreshes and
 * verifications apply their answers one at a time.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.core.lifecycle.AppLifecycle
import com.zalledor.viplayer.core.settings.SettingsStore
import com.zalledor.viplayer.data.model.GooglePurchaseVerificationRequest
import com.zalledor.viplayer.data.model.PremiumStatusResponse
import com.zalledor.viplayer.data.remote.AuthApiService
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.repository.PremiumRepository
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Single source of truth for premium status.
 *
 * A server answer is trusted as-is for [FRESHNESS_WINDOW_MS] after it arrives; outside
 * that window a failed refresh falls back to the persisted snapshot.
 *
 * Refreshes whenever the app comes to the foreground ([refreshIfStale], throttled by
 * [MIN_REFRESH_INTERVAL_MS]) and on an explicit [refreshPremiumStatus]. A successful
 * Google Play verification is adopted as a server answer too.
 *
 * A failed refresh never extends freshness. Only the last server answer plus the
 * wall-clock instant it was received is persisted, and a persisted answer whose
 * entitlement has already run out is never restored as premium on a cold start.
 */
class PremiumRepositoryImpl(
    private val authApi: AuthApiService,
    private val settings: SettingsStore,
    private val appLifecycle: AppLifecycle,
    /** Injectable wall clock. */
    private val nowMs: () -> Long = { Clock.System.now().toEpochMilliseconds() },
    /** Scope that observes the app's foreground state. */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : PremiumRepository {

    /** The last confirmed server answer, mirrored so a cold start can degrade gracefully. */
    @Serializable
    private data class PremiumSnapshot(
        val isPremium: Boolean = false,
        val premiumUntil: String? = null,
        val trialExpiresAt: String? = null,
        val productId: String? = null,
        val subscriptionStatus: String? = null,
        val autoRenewing: Boolean? = null,
        val fetchedAtMs: Long = 0L
    )

    // Serialises the refresh paths so one answer or fallback is applied fully before the next
    // starts.
    private val refreshLock = Mutex()

    /** When the last server answer arrived, or when a still-entitled snapshot was restored. */
    @Volatile
    private var lastSuccessAtMs: Long? = null

    // This initializer calls readPersistedStatus, which may set lastSuccessAtMs. That only works
    // because lastSuccessAtMs is declared above and gets its null default first; moving it below
    // would reset the primed cooldown.
    private val _premiumStatus = MutableStateFlow(readPersistedStatus())
    override val premiumStatus: StateFlow<PremiumStatus> = _premiumStatus.asStateFlow()

    init {
        // Each time the app comes to the foreground, re-check unless the last server
        // answer is younger than [MIN_REFRESH_INTERVAL_MS].
        scope.launch {
            // A foreground emission during a refresh waits on refreshLock inside
            // refreshPremiumStatus instead of running in parallel.
            appLifecycle.isForeground.collect { isForeground ->
                if (isForeground) refreshIfStale()
            }
        }
    }

    override suspend fun refreshPremiumStatus() {
        refreshLock.withLock {
            // Any exception from the call is swallowed here, so callers never see a failure; they
            // only see the state the fallback chooses.
            try {
                applyServerAnswer(authApi.getPremiumStatus())
            } catch (e: Exception) {
                onRefreshFailed()
            }
        }
    }

    // Returns the server's premium flag on success and false on any failure.
    override suspend fun verifyGooglePurchase(
        productId: String,
        purchaseToken: String
    ): Boolean {
        return try {
            // The network call runs outside the lock, so a slow verification does not block
            // foreground refreshes. Only the state update is serialised.
            val response = authApi.verifyPurchase(
                GooglePurchaseVerificationRequest(productId, purchaseToken)
            )
            // A verification is a fresh server answer: adopt it so the UI flips
            // immediately instead of waiting for the next foreground refresh.
            refreshLock.withLock { applyServerAnswer(response) }
            // Reached only after the answer was applied, so the returned flag matches what
            // premiumStatus now emits.
            response.is_premium
        } catch (e: Exception) {
            // This also covers an exception thrown while applying or persisting the answer, so the
            // caller can get false even though the server verified the purchase.
            false
        }
    }

    /** Skip when less than [MIN_REFRESH_INTERVAL_MS] has passed since the last server answer. */
    private suspend fun refreshIfStale() {
        val last = lastSuccessAtMs
        // Example: last success at 1_000_000 and a foreground event at 1_020_000 gives 20_000 <
        // 30_000, so nothing happens. At 1_030_000 the refresh runs. A null value, meaning no
        // success and no entitled snapshot, always refreshes.
        val cooledDown = last == null || nowMs() - last >= MIN_REFRESH_INTERVAL_MS
        if (cooledDown) refreshPremiumStatus()
    }

    /** Adopt a server answer as the live state and persist it as the degraded snapshot. */
    private fun applyServerAnswer(response: PremiumStatusResponse) {
        val status = PremiumStatus(
            isPremium = response.is_premium,
            premiumUntil = response.premium_until,
            trialExpiresAt = response.trial_expires_at,
            productId = response.product_id,
            subscriptionStatus = response.subscription_status,
            autoRenewing = response.auto_renewing
        )
        // One timestamp serves both the cooldown and the persisted fetchedAtMs, so they always
        // agree.
        val answeredAt = nowMs()
        lastSuccessAtMs = answeredAt
        _premiumStatus.value = status
        // Runs after the flow update, so observers see the new state even if persisting then
        // throws.
        persist(
            PremiumSnapshot(
                isPremium = status.isPremium,
                premiumUntil = status.premiumUntil,
                trialExpiresAt = status.trialExpiresAt,
                productId = status.productId,
                subscriptionStatus = status.subscriptionStatus,
                autoRenewing = status.autoRenewing,
                fetchedAtMs = answeredAt
            )
        )
    }

    /** A failed refresh never extends the window. Within [FRESHNESS_WINDOW_MS] of the last
     *  success the current state stands; otherwise the persisted snapshot is shown, premium
     *  only while its own grant still holds, or the default free status when there is none. */
    private fun onRefreshFailed() {
        val now = nowMs()
        val last = lastSuccessAtMs
        // Example: success at 1_000_000 and failure at 1_200_000 gives 200_000 ≤ 300_000, so the
        // state stays as it is. At 1_400_000 the fallback below applies. The fallback does not
        // touch lastSuccessAtMs.
        if (last == null || now - last > FRESHNESS_WINDOW_MS) {
            val snapshot = readSnapshot()
            if (snapshot == null) {
                // With no snapshot, or one that cannot be decoded, the default status is shown.
                _premiumStatus.value = PremiumStatus()
                return
            }
            // Keeps the snapshot's descriptive fields but recomputes the premium flag for the
            // current time, so a grant that has run out shows as not premium.
            _premiumStatus.value = PremiumStatus(
                isPremium = entitlesPremiumAt(snapshot, now),
                premiumUntil = snapshot.premiumUntil,
                trialExpiresAt = snapshot.trialExpiresAt,
                productId = snapshot.productId,
                subscriptionStatus = snapshot.subscriptionStatus,
                autoRenewing = snapshot.autoRenewing
            )
        }
    }

    /** Seed the live state on a cold start. The snapshot counts as premium only while its
     *  own grant still holds; such a snapshot also primes the refresh cooldown. */
    private fun readPersistedStatus(): PremiumStatus {
        // Runs during construction, before the foreground collector starts.
        val snapshot = readSnapshot() ?: return PremiumStatus()
        val now = nowMs()
        val entitled = entitlesPremiumAt(snapshot, now)
        // Only an entitled snapshot primes the cooldown. A non-premium or expired one leaves it
        // null, so the first foreground event refreshes at once.
        if (entitled) {
            lastSuccessAtMs = now
        }
        return PremiumStatus(
            isPremium = entitled,
            premiumUntil = snapshot.premiumUntil,
            trialExpiresAt = snapshot.trialExpiresAt,
            productId = snapshot.productId,
            subscriptionStatus = snapshot.subscriptionStatus,
            autoRenewing = snapshot.autoRenewing
        )
    }

    private fun readSnapshot(): PremiumSnapshot? {
        val raw = settings.getString(SNAPSHOT_KEY, "")
        // Covers both a missing key, which returns the "" default, and a blank stored value.
        if (raw.isBlank()) return null
        // A corrupt or incompatible value becomes null instead of failing construction.
        return runCatching { json.decodeFromString<PremiumSnapshot>(raw) }.getOrNull()
    }

    private fun persist(snapshot: PremiumSnapshot) {
        settings.putString(SNAPSHOT_KEY, json.encodeToString(snapshot))
    }

    /** Whether [snapshot]'s own grant holds at [now]. Trusts `premiumUntil` when present;
     *  otherwise adopts the state answered within the freshness window (fetchedAtMs). */
    private fun entitlesPremiumAt(snapshot: PremiumSnapshot, now: Long): Boolean {
        // A non-premium answer never grants premium, whatever its dates say.
        if (!snapshot.isPremium) return false
        val until = snapshot.premiumUntil
            ?.let { runCatching { Instant.parse(it) }.getOrNull() }
        // When premiumUntil parses, only that instant counts and fetchedAtMs is ignored. If it is
        // missing or unparseable, the fetch age decides. Example: fetched at 1_000_000 and checked
        // at 1_250_000 gives 250_000 ≤ 300_000, which is premium. At 1_400_000 it is not. A zero
        // fetchedAtMs never qualifies.
        return if (until != null) until.toEpochMilliseconds() > now
        else snapshot.fetchedAtMs > 0L && now - snapshot.fetchedAtMs <= FRESHNESS_WINDOW_MS
    }

    companion object {
        /** How long a server answer is trusted as-is. */
        const val FRESHNESS_WINDOW_MS = 5 * 60 * 1_000L

        /** Foreground re-checks inside this span after a server answer are no-ops. */
        const val MIN_REFRESH_INTERVAL_MS = 30_000L

        /**
         * The settings key under which the encoded snapshot is stored; changing it leaves earlier
         * snapshots unread.
         */
        const val SNAPSHOT_KEY = "premium.status_snapshot"

        // Tolerant of unknown keys and malformed input in the stored snapshot.
        private val json = Json {
            ignoreUnknownKeys = true
            isLenient = true
            explicitNulls = false
            // Default values are written out too, so every snapshot field is stored explicitly.
            encodeDefaults = true
        }
    }
}
