package com.zalledor.viplayer.core.push

/** Outcome of a [PushRegistrar.registerDevice] call. No platform imports — pure data. */
public sealed interface PushRegistration {
    /** Device is registered with [token]. */
    public data class Registered(public val token: PushToken) : PushRegistration
    /** This platform has no push SDK wired. */
    public data class Unsupported(public val reason: String) : PushRegistration
    /** Registration was attempted but failed. */
    public data class Failed(public val message: String) : PushRegistration
}
