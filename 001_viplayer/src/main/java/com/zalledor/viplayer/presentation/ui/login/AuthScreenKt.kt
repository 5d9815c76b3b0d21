/*
 * Provides the building blocks of an authentication screen: a single-line outlined text field, a
 * centered message line, and small functions that read or write the `value` of Compose state
 * holders. `AuthTextField` always styles itself through `authTextFieldColors`, so every field
 * takes its colors from `MaterialTheme` at composition time. Each accessor takes its holder as a
 * parameter, so it owns no state. Reading `value` inside a composition registers that read, and
 * the caller recomposes when the state changes.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign

import com.zalledor.viplayer.data.model.QrInitiateResponse
import com.zalledor.viplayer.data.model.TokenResponse
import com.zalledor.viplayer.util.UIState

/**
 * Forwards its arguments to `OutlinedTextField` and fixes `singleLine` and the color scheme.
 * `fillMaxWidth` is chained after the caller's modifier, so the field spans whatever width those
 * earlier modifiers leave it. `isError` and `supportingText` are independent: an error state
 * without a message shows no text below the field.
 */
@Composable
internal fun AuthTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    isError: Boolean = false,
    supportingText: String? = null,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        isError = isError,
        supportingText = supportingText?.let { message ->
            { Text(message) }
        },
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        colors = authTextFieldColors(),
    )
}

/**
 * Must run inside composition because it reads `MaterialTheme.colorScheme`. The container is
 * `surface` whether focused, unfocused or disabled, so focus shows only through the indicator and
 * label colors, which switch from `outlineVariant` or `onSurfaceVariant` to `primary`. Only the
 * supporting text gets an explicit error color; the other error colors stay at the
 * `TextFieldDefaults` values.
 */
@Composable
private fun authTextFieldColors(): TextFieldColors =
    TextFieldDefaults.colors(
        focusedTextColor = MaterialTheme.colorScheme.onSurface,
        unfocusedTextColor = MaterialTheme.colorScheme.onSurface,
        focusedContainerColor = MaterialTheme.colorScheme.surface,
        unfocusedContainerColor = MaterialTheme.colorScheme.surface,
        disabledContainerColor = MaterialTheme.colorScheme.surface,
        focusedIndicatorColor = MaterialTheme.colorScheme.primary,
        unfocusedIndicatorColor = MaterialTheme.colorScheme.outlineVariant,
        focusedLabelColor = MaterialTheme.colorScheme.primary,
        unfocusedLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
        focusedSupportingTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
        unfocusedSupportingTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
        errorSupportingTextColor = MaterialTheme.colorScheme.error,
    )

/**
 * Draws one full-width, centered `bodyMedium` line in the color the caller passes. It has no color
 * of its own, so the caller decides whether the line reads as an error or as plain feedback.
 */
@Composable
internal fun AuthMessage(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = color,
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
}

// Read and write accessors for the delegated state held by AuthScreen.
private fun readUsername(usernameDelegate: MutableState<String>) = usernameDelegate.value

/**
 * Each setter replaces the held value outright. Nothing is trimmed or validated on the way in.
 */
internal fun setUsername(
    usernameDelegate: MutableState<String>,
    value: String,
) { usernameDelegate.value = value }

private fun readEmail(emailDelegate: MutableState<String>) = emailDelegate.value

internal fun setEmail(
    emailDelegate: MutableState<String>,
    value: String,
) { emailDelegate.value = value }

internal fun readPassword(passwordDelegate: MutableState<String>) = passwordDelegate.value

internal fun setPassword(
    passwordDelegate: MutableState<String>,
    value: String,
) { passwordDelegate.value = value }

internal fun readMode(modeDelegate: MutableState<AuthMode>) = modeDelegate.value

internal fun setMode(
    modeDelegate: MutableState<AuthMode>,
    value: AuthMode,
) { modeDelegate.value = value }

/**
 * The nullable accessors return null unchanged when the holder has no message, so callers must
 * handle null themselves.
 */
private fun readFeedbackMessage(feedbackMessageDelegate: MutableState<String?>) = feedbackMessageDelegate.value

internal fun setFeedbackMessage(
    feedbackMessageDelegate: MutableState<String?>,
    value: String?,
) { feedbackMessageDelegate.value = value }

private fun readGoogleSignInErrorKind(googleSignInErrorKindDelegate: MutableState<String?>) = googleSignInErrorKindDelegate.value

internal fun setGoogleSignInErrorKind(
    googleSignInErrorKindDelegate: MutableState<String?>,
    value: String?,
) { googleSignInErrorKindDelegate.value = value }

private fun readGoogleSignInErrorDetail(googleSignInErrorDetailDelegate: MutableState<String?>) = googleSignInErrorDetailDelegate.value

internal fun setGoogleSignInErrorDetail(
    googleSignInErrorDetailDelegate: MutableState<String?>,
    value: String?,
) { googleSignInErrorDetailDelegate.value = value }

/**
 * The Boolean holders here and below start from whatever initial value their creator gave. These
 * functions only read or overwrite it.
 */
private fun readLoginHandled(loginHandledDelegate: MutableState<Boolean>) = loginHandledDelegate.value

private fun setLoginHandled(
    loginHandledDelegate: MutableState<Boolean>,
    value: Boolean,
) { loginHandledDelegate.value = value }

private fun readSignupHandled(signupHandledDelegate: MutableState<Boolean>) = signupHandledDelegate.value

private fun setSignupHandled(
    signupHandledDelegate: MutableState<Boolean>,
    value: Boolean,
) { signupHandledDelegate.value = value }

/**
 * From here on the holders are `State`, not `MutableState`, so this file only reads them. Their
 * values are produced wherever the holders were created.
 */
private fun readLoginState(loginStateDelegate: State<UIState<TokenResponse>>) = loginStateDelegate.value

private fun readSignupState(signupStateDelegate: State<UIState<TokenResponse>>) = signupStateDelegate.value

private fun readQrState(qrStateDelegate: State<UIState<QrInitiateResponse>>) = qrStateDelegate.value

private fun readPasskeyAvailable(passkeyAvailableDelegate: State<Boolean>) = passkeyAvailableDelegate.value

private fun readPasskeyInProgress(passkeyInProgressDelegate: State<Boolean>) = passkeyInProgressDelegate.value

private fun readPasskeyError(passkeyErrorDelegate: State<String?>) = passkeyErrorDelegate.value

/**
 * Returns the function stored in the holder. Invoking the result calls whichever callback was held
 * at the moment of the read.
 */
private fun readCurrentOnLoginSuccess(currentOnLoginSuccessDelegate: State<(String) -> Unit>) = currentOnLoginSuccessDelegate.value

/**
 * The trimmed values are read as given. Any trimming happened before they reached the holder.
 */
internal fun readTrimmedUsername(trimmedUsernameDelegate: State<String>) = trimmedUsernameDelegate.value

internal fun readTrimmedEmail(trimmedEmailDelegate: State<String>) = trimmedEmailDelegate.value

internal fun readIsEmailValid(isEmailValidDelegate: State<Boolean>) = isEmailValidDelegate.value
