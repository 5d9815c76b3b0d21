/*
 * Turns the reason a passkey sign-in ceremony failed into the message the sign-in screen shows.
 */
package com.zalledor.viplayer.presentation.ui.passkeys

import com.zalledor.viplayer.core.auth.PasskeyFailureReason

/** Ready-to-show text for a failed passkey sign-in. */
fun passkeySignInMessage(reason: PasskeyFailureReason): String = when (reason) {
    PasskeyFailureReason.Unsupported -> "Passkeys are not supported on this device."
    PasskeyFailureReason.Cancelled -> "Passkey sign-in was cancelled."
    PasskeyFailureReason.AlreadyRegistered -> "This passkey is already registered."
    PasskeyFailureReason.SecurityError -> "Passkey sign-in was blocked for security reasons."
    PasskeyFailureReason.NoCredential -> "No passkey was found for this account."
    PasskeyFailureReason.Unknown -> "Passkey sign-in failed."
}
