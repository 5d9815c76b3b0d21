/*
 * Declares a package-internal choice between Login and Register modes.
 */
package com.zalledor.viplayer.presentation.ui.login

internal enum class AuthMode {
    Login,
    Register,
}
