/*
 * Declares a file-private choice between Login and Register modes.
 */
package com.zalledor.viplayer.presentation.ui.login

private enum class AuthMode {
    Login,
    Register,
}
