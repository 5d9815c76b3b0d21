/*
 * Defines the message for authorizing a TV QR code while signed out.
 */
package com.zalledor.viplayer.presentation.ui.login

private const val QR_AUTHORIZE_NOT_SIGNED_IN =
    "Sign in on this phone before scanning a TV QR code."
