/*
 * Provides a passkey ceremony that always declines, so callers get an unsupported failure instead
 * of needing their own platform check.
 */
package com.zalledor.viplayer.core.auth

/**
 * Ceremony for platforms without passkey support: reports itself as unsupported and resolves
 * every ceremony to [PasskeyCeremonyResult.Failure] with [PasskeyFailureReason.Unsupported].
 */
internal object NoPasskeyCeremony : PasskeyCeremony {
    /**
     * Callers can check this first and skip both ceremonies.
     */
    override suspend fun isSupported(): Boolean = false

    override suspend fun create(optionsJson: String): PasskeyCeremonyResult =
        PasskeyCeremonyResult.Failure(PasskeyFailureReason.Unsupported)

    override suspend fun get(optionsJson: String): PasskeyCeremonyResult =
        PasskeyCeremonyResult.Failure(PasskeyFailureReason.Unsupported)
}
