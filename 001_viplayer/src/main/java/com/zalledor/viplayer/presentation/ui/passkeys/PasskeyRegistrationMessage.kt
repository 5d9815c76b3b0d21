/*
 * Turns the reason a passkey registration ceremony failed into the message the account screen
 * shows under its passkey list.
 */
package com.zalledor.viplayer.presentation.ui.passkeys

import com.zalledor.viplayer.core.auth.PasskeyFailureReason

/**
 * The user-facing text for a failed passkey registration with [reason].
 */
fun passkeyRegistrationMessage(reason: PasskeyFailureReason): String = when (reason) {
    PasskeyFailureReason.Unsupported -> "Passkeys are not supported on this device."
    PasskeyFailureReason.Cancelled -> "Adding the passkey was cancelled."
    PasskeyFailureReason.AlreadyRegistered -> "A passkey is already registered for this account on this device."
    PasskeyFailureReason.SecurityError -> "The passkey could not be added for security reasons."
    PasskeyFailureReason.NoCredential -> "No passkey was created."
    PasskeyFailureReason.Unknown -> "The passkey could not be added."
}
