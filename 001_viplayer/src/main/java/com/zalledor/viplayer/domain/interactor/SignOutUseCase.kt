/*
 * Sign-out runs as one suspending call that moves through the steps in a fixed order, keeping no
 * state of its own and discarding each step's result.
 */
package com.zalledor.viplayer.domain.interactor

import com.zalledor.viplayer.data.local.AppDatabase
import com.zalledor.viplayer.domain.repository.SessionRepository
import com.zalledor.viplayer.domain.repository.SettingsRepository
import com.zalledor.viplayer.tvlauncher.TvLauncherSyncManager
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Signs out of the current session: logs out upstream, clears the stored session and the user's
 * local database data, resets the remembered Live category and clears the TV launcher content.
 *
 * Every step is best-effort: a failure in one step is swallowed so the remaining steps still run.
 * The upstream logout is bounded by a deadline so it can't hang the flow; local wiping runs
 * regardless of its outcome.
 */
class SignOutUseCase(
    private val authInteractor: AuthInteractor,
    private val sessionRepository: SessionRepository,
    private val appDatabase: AppDatabase,
    private val settingsRepository: SettingsRepository,
    private val tvLauncherSyncManager: TvLauncherSyncManager,
) {
    /**
     * As an operator invoke, callers write signOutUseCase() from a coroutine; it returns Unit and
     * reports no step's success or failure.
     */
    suspend operator fun invoke() {
        // 1. Best-effort upstream logout, bounded so it never stalls the sign-out flow.
        withTimeoutOrNull(REVOKE_TIMEOUT_MS) {
            // A logout error or a timeout ends this block without throwing, so control always
            // reaches the local wipe.
            runCatching { authInteractor.logout() }
        }

        // 2. Wipe local state. Each step is isolated so one failure still runs the rest.
        runCatching { sessionRepository.clearSession() }
        runCatching { appDatabase.clearUserData() }
        // Writing -1 is how the saved category is reset; the key is overwritten, not removed.
        runCatching { settingsRepository.setLastLiveCategoryId(-1) }

        // 3. Clear the TV launcher content. Best-effort — a failure here is ignored.
        runCatching { tvLauncherSyncManager.clearInBackground() }
    }

    private companion object {
        /**
         * At 5,000 ms, logout can delay the local wipe by five seconds at most.
         */
        const val REVOKE_TIMEOUT_MS = 5_000L
    }
}
