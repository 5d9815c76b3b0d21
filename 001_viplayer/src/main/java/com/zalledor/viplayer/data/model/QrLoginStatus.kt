/*
 * Fixed lowercase status strings to compare a QR login session's reported state against.
 */
package com.zalledor.viplayer.data.model

object QrLoginStatus {
    const val PENDING = "pending"
    const val AUTHORIZED = "authorized"
    const val EXPIRED = "expired"
}
