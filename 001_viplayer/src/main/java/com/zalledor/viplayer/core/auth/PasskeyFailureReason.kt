package com.zalledor.viplayer.core.auth

/** Why a passkey ceremony failed, as a platform-neutral reason. */
enum class PasskeyFailureReason {
    /** Host has no authenticator / ceremony support. */
    Unsupported,
    /** The user dismissed the ceremony. */
    Cancelled,
    /** A passkey is already registered for this account / authenticator. */
    AlreadyRegistered,
    /** A security boundary blocked the call. */
    SecurityError,
    /** No usable credential was produced. */
    NoCredential,
    /** Anything else. */
    Unknown,
}
