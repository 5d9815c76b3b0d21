/*
 * Draws the login and register form as one scrolling column: a title and subtitle, then the
 * username, email and password fields, the submit and mode-switch buttons, optional Google and
 * passkey sign-in, and finally the status messages. The caller owns all state and passes it in as
 * values and callbacks. This code only reads those values and forwards user actions. Arrow keys
 * are handled on the column so a D-pad can walk through the controls. `retryAuthQr` resets the
 * shown QR problem before it asks for a new code.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.auth_default_error
import com.zalledor.viplayer.shared.resources.auth_email_label
import com.zalledor.viplayer.shared.resources.auth_google_cancelled_help
import com.zalledor.viplayer.shared.resources.auth_google_sign_in
import com.zalledor.viplayer.shared.resources.auth_have_account
import com.zalledor.viplayer.shared.resources.auth_no_account
import com.zalledor.viplayer.shared.resources.auth_passkey_in_progress
import com.zalledor.viplayer.shared.resources.auth_passkey_sign_in
import com.zalledor.viplayer.shared.resources.auth_password_label
import com.zalledor.viplayer.shared.resources.auth_phone_subtitle
import com.zalledor.viplayer.shared.resources.auth_tv_subtitle
import com.zalledor.viplayer.shared.resources.auth_username_label
import com.zalledor.viplayer.shared.resources.login
import com.zalledor.viplayer.shared.resources.register
import com.zalledor.viplayer.util.UIState
import org.jetbrains.compose.resources.stringResource

// Scrollable body of the login/register form.
@Composable
private fun AuthFormPaneContent(
    scrollState: ScrollState,
    focusManager: FocusManager,
    isRegister: Boolean,
    isTv: Boolean,
    usernameFocusRequester: FocusRequester,
    username: String,
    onUsernameChange: (String) -> Unit,
    email: String,
    onEmailChange: (String) -> Unit,
    emailError: String?,
    password: String,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    canSubmit: Boolean,
    onToggleMode: () -> Unit,
    showGoogleSignIn: Boolean,
    onGoogleSignIn: () -> Unit,
    showPasskey: Boolean,
    passkeyInProgress: Boolean,
    onPasskeySignIn: () -> Unit,
    passkeyError: String?,
    authState: UIState<*>,
    feedbackMessage: String?,
    googleSignInError: String?,
    googleSignInCancelled: Boolean,
) {
    // The modifier order matters here. `onPreviewKeyEvent` on this parent sees each key before the
    // focused child does. Arrow presses are therefore turned into focus moves even while a text
    // field has focus. Padding comes after `verticalScroll`, so it is applied inside the scrolled
    // content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            // The column is a focus group only; focus lands on its fields and buttons.
            .focusProperties { canFocus = false }
            .focusTarget()
            .onPreviewKeyEvent { event ->
                if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                // Only key-down events get this far, so each press moves focus at most once.
                // Key-up events and all non-arrow keys return false and pass on unchanged.
                when (event.key) {
                    // Up and Down map to Previous and Next in traversal order, not to the
                    // on-screen direction. They always report the key as consumed, even when focus
                    // is already on the first or last control.
                    Key.DirectionUp -> { focusManager.moveFocus(FocusDirection.Previous); true }
                    Key.DirectionDown -> { focusManager.moveFocus(FocusDirection.Next); true }
                    // Left and Right return the result of `moveFocus`. When no control lies in
                    // that direction the result is false, and the key continues on to the focused
                    // child.
                    Key.DirectionLeft -> focusManager.moveFocus(FocusDirection.Left)
                    Key.DirectionRight -> focusManager.moveFocus(FocusDirection.Right)
                    else -> false
                }
            }
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The heading and the submit button both choose between the register and login strings
        // from the same `isRegister` flag.
        Text(
            text = stringResource(if (isRegister) Res.string.register else Res.string.login),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineSmall,
        )
        // The TV subtitle needs both conditions. For example, a TV where
        // `LocalQrLoginSupported.current` is false still shows the phone subtitle.
        val showTvSubtitle = isTv && LocalQrLoginSupported.current
        Text(
            text = stringResource(
                if (showTvSubtitle) Res.string.auth_tv_subtitle else Res.string.auth_phone_subtitle,
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The caller's `usernameFocusRequester` is attached to this field. That lets the caller
        // move focus here, but only once this field has been composed.
        AuthTextField(
            value = username,
            onValueChange = onUsernameChange,
            label = stringResource(Res.string.auth_username_label),
            modifier = Modifier.focusRequester(usernameFocusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = if (isRegister) ImeAction.Next else ImeAction.Next,
            ),
        )
        // The email field appears only in register mode. A non-null `emailError` both marks the
        // field as an error and supplies its supporting text. When it is null, neither is shown.
        if (isRegister) {
            AuthTextField(
                value = email,
                onValueChange = onEmailChange,
                label = stringResource(Res.string.auth_email_label),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                ),
                isError = emailError != null,
                supportingText = emailError,
            )
        }
        // Pressing the keyboard's Done action on the password field calls the same `onSubmit` as
        // the button. `PasswordVisualTransformation` masks only what is displayed; the callbacks
        // still receive the plain text.
        AuthTextField(
            value = password,
            onValueChange = onPasswordChange,
            label = stringResource(Res.string.auth_password_label),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { onSubmit() }),
            visualTransformation = PasswordVisualTransformation(),
        )
        // The button is enabled or disabled by `canSubmit` alone. When disabled, it switches to
        // the neutral surface colors.
        Button(
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            enabled = canSubmit,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
                disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
                disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        ) {
            Text(stringResource(if (isRegister) Res.string.register else Res.string.login))
        }
        // This button names the other mode. For example, while registering it shows the "have an
        // account" text, and clicking calls `onToggleMode`.
        TextButton(
            onClick = onToggleMode,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                stringResource(
                    if (isRegister) Res.string.auth_have_account
                    else Res.string.auth_no_account,
                ),
            )
        }
        // Google sign-in appears only in login mode, with a divider above it.
        if (!isRegister && showGoogleSignIn) {
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            OutlinedButton(
                onClick = onGoogleSignIn,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(Res.string.auth_google_sign_in))
            }
        }
        // At most one divider separates the alternative sign-ins from the form. If the Google
        // button is shown, its divider already serves, so the passkey button adds none.
        if (!isRegister && showPasskey) {
            if (!showGoogleSignIn) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            }
            // The passkey button is disabled and relabeled while a passkey attempt is running, so
            // a second attempt cannot start on top of it.
            OutlinedButton(
                onClick = onPasskeySignIn,
                modifier = Modifier.fillMaxWidth(),
                enabled = !passkeyInProgress,
            ) {
                Text(
                    stringResource(
                        if (passkeyInProgress) Res.string.auth_passkey_in_progress
                        else Res.string.auth_passkey_sign_in,
                    ),
                )
            }
            // The passkey error sits inside the passkey block. It is therefore hidden in register
            // mode and whenever `showPasskey` is false.
            passkeyError?.let {
                AuthMessage(it, MaterialTheme.colorScheme.error)
            }
        }
        // Only `Loading` and `Error` change the layout. `Loading` shows a centered spinner.
        // `Error` shows the error's message, or the default text if that message is null. Every
        // other state adds nothing.
        when (authState) {
            is UIState.Loading -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                }
            }
            is UIState.Error -> {
                AuthMessage(
                    authState.error.message ?: stringResource(Res.string.auth_default_error),
                    MaterialTheme.colorScheme.error,
                )
            }
            else -> Unit
        }
        // Feedback uses the primary color, so it reads as information rather than as an error.
        feedbackMessage?.let {
            AuthMessage(it, MaterialTheme.colorScheme.primary)
        }
        // The Google error and the cancellation help are independent flags. Both can appear at
        // once, in this order, below any auth-state message.
        googleSignInError?.let {
            AuthMessage(it, MaterialTheme.colorScheme.error)
        }
        if (googleSignInCancelled) {
            AuthMessage(
                stringResource(Res.string.auth_google_cancelled_help),
                MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

// Clears the shown QR problem before asking for a new code.
private fun retryAuthQr(qrProblem: MutableState<QrPaneProblem?>, onRetry: () -> Unit) {
    // Clearing the problem before calling `onRetry` keeps the order safe. Any new problem that
    // `onRetry` sets is kept, instead of being wiped by a later reset.
    qrProblem.value = null
    onRetry()
}
