/*
 * Google sign-in provider that reports itself unavailable and whose sign-in always returns the
 * Other failure.
 */
package com.zalledor.viplayer.presentation.ui.login

object NoOpGoogleSignInProvider : GoogleSignInProvider {

    override val isAvailable: Boolean = false

    override suspend fun signIn(): GoogleSignInResult =
        GoogleSignInResult.Error(GoogleSignInResult.Failure.Other)

}
