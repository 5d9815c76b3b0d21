/*
 * Shows a consent dialog with one or two switch cards and reports the user's choice through
 * callbacks. ConsentPrompt keeps the two toggle values as its own state, and ConsentSwitchRow
 * cards display and flip them. The values are read back only when Save is pressed. Every dismissal
 * path reaches onNotNow without passing any values. Explicit focus links between the cards and
 * buttons shape D-pad movement inside the dialog's focus group.
 */
package com.zalledor.viplayer.presentation.ui.privacy

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

import com.zalledor.viplayer.core.browser.OverlayBackHandler
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.common_cancel
import com.zalledor.viplayer.shared.resources.common_confirm
import com.zalledor.viplayer.shared.resources.privacy_prompt_body
import com.zalledor.viplayer.shared.resources.privacy_prompt_title
import com.zalledor.viplayer.shared.resources.settings_privacy_ads_summary
import com.zalledor.viplayer.shared.resources.settings_privacy_ads_title
import com.zalledor.viplayer.shared.resources.settings_privacy_analytics_summary
import com.zalledor.viplayer.shared.resources.settings_privacy_analytics_title
import com.zalledor.viplayer.util.extensions.dpadFocusable

import org.jetbrains.compose.resources.stringResource

/**
 * Modal privacy/data-collection prompt. Saving passes the chosen analytics and (when
 * [showAdsChoice] is set) personalised-ads values to [onSave]. "Not now" and Back call
 * [onNotNow]. Both toggles start "off".
 *
 * D-pad: the analytics row takes initial focus; the toggles move down to the Save action.
 */
@Composable
fun ConsentPrompt(
    showAdsChoice: Boolean,
    onSave: (analyticsEnabled: Boolean, personalisedAdsEnabled: Boolean) -> Unit,
    onNotNow: () -> Unit,
) {
    // rememberSaveable keeps these choices across recomposition and saved-state restoration. The
    // ads value reaches onSave even when its row is hidden; only that row writes it, so if the row
    // never appears the value stays false.
    var analyticsEnabled by rememberSaveable { mutableStateOf(false) }
    var personalisedAdsEnabled by rememberSaveable { mutableStateOf(false) }

    // Back is routed here as well as through onDismissRequest, so both paths end in the same
    // onNotNow call.
    OverlayBackHandler { onNotNow() }
    // Created once and shared between each button's focusRequester and the focusProperties links
    // below; the cards' down links also target saveFocus.
    val saveFocus = remember { FocusRequester() }
    val notNowFocus = remember { FocusRequester() }

    AlertDialog(
        onDismissRequest = onNotNow,
        confirmButton = {
            Button(
                onClick = { onSave(analyticsEnabled, personalisedAdsEnabled) },
                modifier = Modifier
                    .focusRequester(saveFocus)
                    .focusProperties {
                        // Left moves from Save to the dismiss button, and right points back at
                        // Save itself, so horizontal presses stay on this pair of buttons.
                        left = notNowFocus
                        right = saveFocus
                    },
            ) {
                Text(stringResource(Res.string.common_confirm))
            }
        },
        modifier = Modifier.focusGroup(),
        dismissButton = {
            TextButton(
                onClick = onNotNow,
                modifier = Modifier
                    .focusRequester(notNowFocus)
                    .focusProperties {
                        // These links mirror Save's: from either button a left press lands on the
                        // dismiss button and a right press lands on Save.
                        left = notNowFocus
                        right = saveFocus
                    },
            ) { Text(stringResource(Res.string.common_cancel)) }
        },
        title = { Text(stringResource(Res.string.privacy_prompt_title), style = MaterialTheme.typography.titleLarge) },
        text = {
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    stringResource(Res.string.privacy_prompt_body),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // A press on the card sends the negated value. With analyticsEnabled false, a
                // press sends true, the state updates and the switch recomposes as on. Only this
                // row passes isDefault as true.
                ConsentSwitchRow(
                    title = stringResource(Res.string.settings_privacy_analytics_title),
                    summary = stringResource(Res.string.settings_privacy_analytics_summary),
                    checked = analyticsEnabled,
                    onCheckedChange = { analyticsEnabled = it },
                    modifier = Modifier.focusProperties { down = saveFocus },
                    isDefault = true,
                )
                // Without the ads choice, the column holds just the body text and the analytics
                // card.
                if (showAdsChoice) {
                    ConsentSwitchRow(
                        title = stringResource(Res.string.settings_privacy_ads_title),
                        summary = stringResource(Res.string.settings_privacy_ads_summary),
                        checked = personalisedAdsEnabled,
                        onCheckedChange = { personalisedAdsEnabled = it },
                        modifier = Modifier.focusProperties { down = saveFocus },
                    )
                }
            }
        },
    )
}

/**
 * Draws one toggle as a pressable card; the caller owns the checked value and receives the
 * requested new value.
 */
@Composable
private fun ConsentSwitchRow(
    title: String,
    summary: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    isDefault: Boolean = false,
) {
    // The caller's modifier heads the chain, so its focus links sit on the same card that
    // dpadFocusable makes pressable.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .dpadFocusable(onClick = { onCheckedChange(!checked) }, isDefault = isDefault),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f),
        ),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Weight 1f gives the text all the width left after the switch and the 12 dp gap, so
            // long summaries wrap instead of pushing the switch off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                Text(
                    summary,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Toggling is handled by the focusable card, so the switch only displays the state.
            Switch(checked = checked, onCheckedChange = null)
        }
    }
}
