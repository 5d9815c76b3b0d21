/*
 * Gates TV content behind a license result held in one Compose state value. A launched effect
 * fills that value from the license repository, and the code screen's redeem and retry callbacks
 * overwrite it with later repository results. A null value draws an empty surface, Allowed draws
 * the wrapped content, and Required or Error draws a code-entry screen whose message and error
 * colouring come from that result. When no session exists, the gate first lets content through and
 * polls once a second until a session appears, then runs the check. The code screen moves D-pad
 * focus between the text field and the redeem button, and each button draws its own focus border.
 */
package com.zalledor.viplayer.presentation.ui.tvlicense

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.domain.repository.SessionRepository
import com.zalledor.viplayer.domain.repository.TvLicenseRepository
import com.zalledor.viplayer.domain.repository.TvLicenseResult
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Blocks the TV app behind a license check. On non-TV platforms the content is
 * shown directly. While the first check runs it shows an empty surface. If no
 * session exists yet, the content is allowed and the license is checked once a
 * session has been established.
 */
@Composable
fun TvLicenseGate(
    isTv: Boolean,
    onBuyPremium: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Non-TV callers return here before any injection, state or effect is set up, so the
    // repositories are never touched.
    if (!isTv) {
        content()
        return
    }

    val repo: TvLicenseRepository = koinInject()
    val sessionRepo: SessionRepository = koinInject()
    // Null means no result has arrived yet. Every later write replaces the whole result, so the
    // last finished call decides which branch is drawn.
    val result = remember { mutableStateOf<TvLicenseResult?>(null) }
    val scope = rememberCoroutineScope()

    // Keyed on the injected repository, so the check runs once per gate instance rather than on
    // every recomposition. The effect is cancelled when the gate leaves composition.
    LaunchedEffect(repo) {
        if (sessionRepo.getSession() != null) {
            result.value = repo.check()
            return@LaunchedEffect
        }
        // Setting Allowed before any check lets the content show at once while no session exists,
        // instead of leaving the blank surface up.
        result.value = TvLicenseResult.Allowed
        // Polls the session repository every 1000 ms; the loop ends either when a session appears
        // or when the effect is cancelled.
        while (isActive && sessionRepo.getSession() == null) delay(1000)
        // A cancelled effect skips the check so no result is written after the gate is gone.
        if (!isActive) return@LaunchedEffect
        result.value = repo.check()
    }

    when (val current = result.value) {
        null -> Surface(modifier = Modifier.fillMaxSize()) {}
        is TvLicenseResult.Allowed -> content()
        is TvLicenseResult.Required, is TvLicenseResult.Error -> {
            // Both handled types carry a message, so the fallback branch is only there to make the
            // when exhaustive.
            val message = when (current) {
                is TvLicenseResult.Required -> current.message
                is TvLicenseResult.Error -> current.message
                else -> ""
            }
            // Remembered on scope and repo so the same lambda instance is passed down across
            // recompositions. The launch runs in the gate's composition scope, so a redeem still
            // in flight is cancelled if the gate is removed.
            val onRedeem: (String) -> Unit =
                remember(scope, repo) {
                    { code ->
                        scope.launch {
                            result.value = repo.redeem(code)
                        }
                    }
                }
            // Retry reruns the same check as the effect and overwrites the result, so a success
            // here swaps the screen for the content.
            val onRetry: () -> Unit =
                remember(scope, repo) {
                    {
                        scope.launch {
                            result.value = repo.check()
                        }
                    }
                }
            // Only Error switches the field and message to error colouring; Required shows its
            // message in the normal surface colour.
            TvLicenseCodeScreen(
                message = message,
                isError = current is TvLicenseResult.Error,
                onRedeem = onRedeem,
                onRetry = onRetry,
                onBuyPremium = onBuyPremium,
            )
        }
    }
}

@Composable
private fun TvLicenseCodeScreen(
    message: String,
    isError: Boolean,
    onRedeem: (String) -> Unit,
    onRetry: () -> Unit,
    onBuyPremium: () -> Unit,
) {
    var code by remember { mutableStateOf("") }
    var codeFocused by remember { mutableStateOf(false) }
    val codeFocusRequester = remember { FocusRequester() }
    val redeemFocusRequester = remember { FocusRequester() }
    // Blends 38% black into the theme primary, so the focus border and label are 62% primary and
    // darker than the button fill.
    val focusColor = lerp(MaterialTheme.colorScheme.primary, Color.Black, 0.38f)

    LaunchedEffect(Unit) {
        // requestFocus throws if the requester is not yet attached to a focusable node;
        // runCatching drops that so the screen still appears without initial focus.
        runCatching { codeFocusRequester.requestFocus() }
    }

    // Confirm key while the code field is focused: move to the redeem button and redeem a filled-in code.
    val codeKeyHandler: (KeyEvent) -> Boolean =
        remember(onRedeem) {
            { event ->
                if (codeFocused && event.type == KeyEventType.KeyDown &&
                    (event.key == Key.Enter || event.key == Key.NumPadEnter || event.key == Key.DirectionCenter)
                ) {
                    // Focus moves before the redeem call, so confirming with a blank code still
                    // lands on the button, which stays disabled.
                    redeemFocusRequester.requestFocus()
                    if (code.isNotBlank()) onRedeem(code)
                    true
                } else {
                    false
                }
            }
        }
    // D-pad down in the code field jumps to the redeem button.
    val redeemButtonKeyHandler: (KeyEvent) -> Boolean =
        remember {
            { event ->
                if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionDown) {
                    redeemFocusRequester.requestFocus()
                    true
                } else {
                    false
                }
            }
        }

    Surface(modifier = Modifier.fillMaxSize()) {
        // The Column's preview handler sees key events before the text field does. It acts only
        // while the field is focused, and returning true keeps Enter from reaching the field.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(48.dp)
                .onPreviewKeyEvent(codeKeyHandler),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "TV lisansı gerekli",
                style = MaterialTheme.typography.headlineMedium,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                message,
                color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            Spacer(Modifier.height(24.dp))
            // Input is upper-cased with Locale.ROOT so the stored code does not depend on the
            // device locale; typing "ab1" stores "AB1", and a Turkish locale would not turn "i"
            // into a dotted capital.
            OutlinedTextField(
                value = code,
                onValueChange = { code = it.uppercase(Locale.ROOT) },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(codeFocusRequester)
                    .onFocusChanged { codeFocused = it.isFocused }
                    .onPreviewKeyEvent(redeemButtonKeyHandler),
                readOnly = false,
                label = { Text("Lisans kodu") },
                singleLine = true,
                isError = isError,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    if (code.isNotBlank()) onRedeem(code)
                }),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = focusColor,
                    unfocusedBorderColor = MaterialTheme.colorScheme.outline,
                    focusedLabelColor = focusColor,
                ),
            )
            Spacer(Modifier.height(12.dp))
            // Enabled only for a non-blank code, so whitespace-only input cannot be redeemed; a
            // filled-in code is passed on exactly as typed, without trimming.
            TvLicenseButton(
                text = "Kodu kullan",
                onClick = { onRedeem(code) },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(redeemFocusRequester),
                enabled = code.isNotBlank(),
                primary = true,
                focusColor = focusColor,
            )
            Spacer(Modifier.height(10.dp))
            // Retry needs no input, so it stays enabled even while the code field is empty.
            TvLicenseButton(
                text = "Tekrar kontrol et",
                onClick = onRetry,
                primary = false,
                focusColor = focusColor,
            )
            Spacer(Modifier.height(10.dp))
            TvLicenseButton(
                text = "Premium satın al",
                onClick = onBuyPremium,
                modifier = Modifier.fillMaxWidth(),
                primary = false,
                focusColor = focusColor,
            )
            Spacer(Modifier.height(18.dp))
            Text(
                "Her yeni TV için 7 gün ücretsiz deneme, ardından yıllık TV lisansı.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Draws a theme button that tracks its own focus and adds a rounded border in the given colour
 * while focused. The primary flag is accepted but not read.
 */
@Composable
private fun TvLicenseButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    primary: Boolean,
    focusColor: Color,
) {
    var focused by remember { mutableStateOf(false) }
    // The focus observer is chained after the caller's modifier, so a focusRequester passed in
    // still targets this button while its focus changes are also tracked here.
    val focusModifier = modifier
        .onFocusChanged { focused = it.isFocused }
        .then(
            if (focused) {
                // The 28 dp corner radius matches the pill-shaped button outline, so the 3 dp
                // border hugs the button edge.
                Modifier.border(3.dp, focusColor, RoundedCornerShape(28.dp))
            } else {
                Modifier
            }
        )
    // Any enabled value is passed straight to Button, so a disabled button neither clicks nor
    // takes focus, and no border shows.
    Button(onClick = onClick, modifier = focusModifier, enabled = enabled) { Text(text) }
}
