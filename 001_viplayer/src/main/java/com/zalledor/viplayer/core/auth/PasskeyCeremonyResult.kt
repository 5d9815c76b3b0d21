/*
 * Models a ceremony outcome as either a credential JSON string or a failure reason.
 */
package com.zalledor.viplayer.core.auth

/** Outcome of a register / sign-in ceremony. Keeps the success payload and the failure kind separate. */
sealed interface PasskeyCeremonyResult {
    /** `credentialJson` is the credential JSON produced by the ceremony. */
    data class Success(val credentialJson: String) : PasskeyCeremonyResult

    /**
     * The detail text is optional, and NoPasskeyCeremony leaves it null.
     */
    data class Failure(val reason: PasskeyFailureReason, val detail: String? = null) : PasskeyCeremonyResult
}
