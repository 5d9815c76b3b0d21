/*
 * Models a Google Sign-In outcome as either an id token on success or an Error that carries a
 * Failure kind and optional detail text.
 */
package com.zalledor.viplayer.presentation.ui.login

sealed interface GoogleSignInResult {
    data class Success(
        val idToken: String,
    ) : GoogleSignInResult

    enum class Failure {
        NoCredential,
        Cancelled,
        ParseError,
        Custom,
        Other,
    }

    data class Error(
        val failure: Failure,
        val detail: String? = null,
    ) : GoogleSignInResult
}
