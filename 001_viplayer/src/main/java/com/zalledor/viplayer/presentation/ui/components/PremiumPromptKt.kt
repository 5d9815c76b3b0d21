/*
 * Shows a modal premium upsell with two buttons. Go Premium calls onGoPremium. Maybe Later and any
 * dismiss request, such as back or a tap outside, both call onDismiss. The caller decides when the
 * prompt is shown and hides it from those callbacks. On TV devices, focus starts on Go Premium,
 * and left and right D-pad presses move only between the two buttons.
 */
@file:JvmName("PremiumPromptKt")

package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.foundation.focusGroup
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import com.zalledor.viplayer.presentation.ui.main.isTelevisionDevice
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.go_premium
import com.zalledor.viplayer.shared.resources.premium_prompt_maybe_later
import com.zalledor.viplayer.shared.resources.premium_subtitle
import com.zalledor.viplayer.shared.resources.premium_title
import org.jetbrains.compose.resources.stringResource

@Composable
fun PremiumPrompt(
    onDismiss: () -> Unit,
    onGoPremium: () -> Unit,
) {
    val isTv = isTelevisionDevice()

    // Both requesters are remembered so the focus links in focusProperties keep pointing at the
    // same instances across recompositions.
    val maybeLaterFocusRequester = remember { FocusRequester() }
    val goPremiumFocusRequester = remember { FocusRequester() }

    // Autofocus "Go Premium" on TV when prompt opens.
    LaunchedEffect(isTv) {
        // The effect is keyed on isTv, so it runs once when the prompt enters composition and
        // again only if isTv changes.
        if (isTv) {
            goPremiumFocusRequester.requestFocus()
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.focusGroup(),
        title = {
            Text(stringResource(Res.string.premium_title))
        },
        text = {
            Text(stringResource(Res.string.premium_subtitle))
        },
        confirmButton = {
            Button(
                onClick = onGoPremium,
                modifier = Modifier
                    .focusRequester(goPremiumFocusRequester)
                    .focusProperties {
                        // Left moves to Maybe Later, and right points back at this button, so
                        // pressing right leaves focus where it is instead of escaping the dialog.
                        left = maybeLaterFocusRequester
                        right = goPremiumFocusRequester
                    },
            ) {
                Text(stringResource(Res.string.go_premium))
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
                modifier = Modifier
                    .focusRequester(maybeLaterFocusRequester)
                    .focusProperties {
                        // Left targets this button itself, which stops focus at the left edge, and
                        // right moves to Go Premium.
                        left = maybeLaterFocusRequester
                        right = goPremiumFocusRequester
                    },
            ) {
                Text(stringResource(Res.string.premium_prompt_maybe_later))
            }
        },
    )
}
