package com.zalledor.viplayer.core.auth

/**
 * Platform seam driving the WebAuthn registration / authentication ceremony.
 *
 * Options go in and the resulting credential comes out as JSON strings, so callers stay free of
 * any platform API. [NoPasskeyCeremony] is the implementation for hosts without support.
 */
interface PasskeyCeremony {
    /** Whether the host can run a ceremony at all. */
    suspend fun isSupported(): Boolean

    /**
     * Runs the registration ceremony for the server-issued options ([optionsJson]) and yields
     * the resulting credential JSON.
     */
    suspend fun create(optionsJson: String): PasskeyCeremonyResult

    /**
     * Runs the authentication ceremony for the server-issued request options ([optionsJson]) and
     * yields the resulting credential JSON.
     */
    suspend fun get(optionsJson: String): PasskeyCeremonyResult
}
