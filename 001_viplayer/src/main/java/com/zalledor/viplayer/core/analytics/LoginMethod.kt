/*
 * Gives each login method a lowercase wireName string that is separate from its constant name.
 */
package com.zalledor.viplayer.core.analytics

/** How the user logged in. */
enum class LoginMethod(val wireName: String) {
    PASSWORD("password"),
    GOOGLE("google"),
    QR("qr"),
    PASSKEY("passkey");
}
