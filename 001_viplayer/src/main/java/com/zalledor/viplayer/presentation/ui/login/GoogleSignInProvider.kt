package com.zalledor.viplayer.presentation.ui.login

/**
 * Platform-specific Google Sign-In source.
 */
interface GoogleSignInProvider {
    /** Whether this sign-in method is supported or configured on this device. */
    val isAvailable: Boolean get() = true

    /** Starts the Google Sign-In flow and returns an id token on success. */
    suspend fun signIn(): GoogleSignInResult
}
