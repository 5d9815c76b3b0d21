/*
 * Renders the account page: a top bar, a body that switches between a spinner, an error with
 * retry, and a scrollable list of account fields, then a passkey section and a logout button below
 * it. AccountScreen collects five flows from AccountViewModel and passes plain values down to the
 * private composables, which only read them and report clicks back through callbacks. Logout goes
 * through a local confirmation dialog before viewModel.logout() is called. The logout button and
 * the dialog's buttons are disabled while isLoggingOut is true. passkeyDetail builds each
 * passkey's date line, and InfoRow draws every label/value line, optionally as a colored badge.
 */
package com.zalledor.viplayer.presentation.ui.account

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.data.model.WebAuthnCredentialSummary
import com.zalledor.viplayer.presentation.ui.components.PageTopBar
import com.zalledor.viplayer.presentation.ui.components.rememberIsPremiumNow
import com.zalledor.viplayer.shared.resources.*
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AccountScreen(
    onBack: () -> Unit,
    viewModel: AccountViewModel = koinViewModel()
) {
    // Each collectAsState subscribes to a view-model flow, and any new value recomposes the parts
    // of this screen that read it.
    val state by viewModel.state.collectAsState()
    val isLoggingOut by viewModel.isLoggingOut.collectAsState()
    val passkeys by viewModel.passkeys.collectAsState()
    val passkeyBusy by viewModel.passkeyBusy.collectAsState()
    val passkeyMessage by viewModel.passkeyMessage.collectAsState()
    // The dialog flag lives only in this composition; remember keeps it across recompositions but
    // not across a configuration change.
    var showLogoutDialog by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        PageTopBar(
            title = stringResource(Res.string.account_title),
            onBack = onBack
        )

        // weight(1f) gives the body whatever height is left, so the passkey section and logout
        // button stay pinned under it instead of scrolling away.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // Binding the state to a local val lets each branch smart-cast it and read message or
            // info.
            when (val current = state) {
                is AccountUiState.Loading -> {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                    }
                }

                is AccountUiState.Error -> {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(32.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = stringResource(Res.string.account_unavailable),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center
                        )
                        // A blank message shows only the generic unavailable text, without an
                        // empty red line and spacer.
                        if (current.message.isNotBlank()) {
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = current.message,
                                color = MaterialTheme.colorScheme.error,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        Spacer(Modifier.height(16.dp))
                        // Retry calls load on the view model; what state it emits next is up to
                        // the view model.
                        Button(onClick = viewModel::load) {
                            Text(stringResource(Res.string.dialog_retry))
                        }
                    }
                }

                is AccountUiState.Data -> {
                    // widthIn caps the list at 760dp on wide screens, and TopCenter alignment
                    // centers that narrower column inside the full-width Box.
                    PlaylistInfoList(
                        info = current.info,
                        account = current.account,
                        modifier = Modifier
                            .fillMaxSize()
                            .widthIn(max = 760.dp)
                            .padding(horizontal = 24.dp, vertical = 12.dp)
                            .align(Alignment.TopCenter)
                    )
                }

            }
        }

        // The section sits outside the scrolling list, so it is always visible below it; a null
        // passkey list makes it draw nothing.
        PasskeySection(
            passkeys = passkeys,
            busy = passkeyBusy,
            message = passkeyMessage,
            onAdd = { viewModel.addPasskey() },
            onRemove = viewModel::removePasskey
        )

        // Disabled while logging out, so the confirmation dialog cannot be opened again during a
        // logout.
        OutlinedButton(
            onClick = { showLogoutDialog = true },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .height(52.dp),
            enabled = !isLoggingOut,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.error)
        ) {
            // The spinner takes the icon's place, and the label switches to the logging-out text
            // further down.
            if (isLoggingOut) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = MaterialTheme.colorScheme.error,
                    strokeWidth = 2.dp
                )
            } else {
                Icon(
                    imageVector = ViIcons.logout,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error
                )
            }
            // In a Row, widthIn(min = 8.dp) gives a gap of at least 8dp between the icon and the
            // text.
            Spacer(Modifier.widthIn(min = 8.dp))
            Text(
                text = stringResource(
                    if (isLoggingOut) Res.string.account_logging_out else Res.string.account_logout_title
                ),
                color = MaterialTheme.colorScheme.error,
                fontWeight = FontWeight.Bold
            )
        }
    }

    // Declared after the Column, so the dialog is shown as an overlay above the whole page.
    if (showLogoutDialog) {
        // Back presses and outside taps do not close the dialog while a logout is running. The
        // confirm button hides the dialog before calling logout, so progress is then shown only on
        // the outlined button.
        AlertDialog(
            onDismissRequest = {
                if (!isLoggingOut) showLogoutDialog = false
            },
            title = { Text(stringResource(Res.string.account_logout_title)) },
            text = { Text(stringResource(Res.string.account_logout_confirm)) },
            confirmButton = {
                TextButton(
                    onClick = {
                        showLogoutDialog = false
                        viewModel.logout()
                    },
                    enabled = !isLoggingOut
                ) {
                    Text(
                        stringResource(Res.string.account_logout_title),
                        color = MaterialTheme.colorScheme.error
                    )
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { showLogoutDialog = false },
                    enabled = !isLoggingOut
                ) {
                    Text(stringResource(Res.string.dialog_cancel))
                }
            }
        )
    }
}

/**
 * Only draws the passkey list; adding and removing go back through onAdd and onRemove, and
 * onRemove gets the credential's id.
 */
@Composable
private fun PasskeySection(
    passkeys: List<WebAuthnCredentialSummary>?,
    busy: Boolean,
    message: String?,
    onAdd: () -> Unit,
    onRemove: (Int) -> Unit
) {
    // A null list hides the whole section.
    passkeys ?: return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .widthIn(max = 760.dp)
            .padding(horizontal = 24.dp)
    ) {
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f))
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(Res.string.account_passkeys_title),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(Res.string.account_passkeys_subtitle),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(8.dp))
        // An empty list shows a placeholder line; the loop below then draws no rows, but the add
        // button still appears.
        if (passkeys.isEmpty()) {
            Text(
                text = stringResource(Res.string.account_passkey_none),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        passkeys.forEach { passkey ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    // A null or blank friendly_name falls back to the localized unnamed label.
                    Text(
                        text = passkey.friendly_name?.takeIf { it.isNotBlank() }
                            ?: stringResource(Res.string.account_passkey_unnamed),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    Text(
                        text = passkeyDetail(passkey),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Remove is disabled while busy, as is the add button, so this section starts at
                // most one passkey action at a time.
                TextButton(onClick = { onRemove(passkey.id) }, enabled = !busy) {
                    Text(stringResource(Res.string.account_passkey_remove), color = MaterialTheme.colorScheme.error)
                }
            }
        }
        OutlinedButton(
            onClick = onAdd,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            enabled = !busy
        ) {
            // While busy, a small spinner and an 8dp gap are placed before the unchanged add
            // label.
            if (busy) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 2.dp
                )
                Spacer(Modifier.widthIn(min = 8.dp))
            }
            Text(stringResource(Res.string.account_passkey_add))
        }
        val status = message
        // A status line is drawn only for a non-null message. An empty string still adds the
        // spacer and an empty centered text.
        if (status != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = status,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(Modifier.height(8.dp))
    }
}

// Date part of creation and, when known, of last use, joined by a middle dot.
@Composable
private fun passkeyDetail(passkey: WebAuthnCredentialSummary): String {
    // take(10) keeps the first ten characters, which is the year-month-day part of an ISO-8601
    // timestamp; shorter strings are kept whole, and a blank value becomes "-".
    val created = passkey.created_at.take(10)
    val parts = mutableListOf(
        stringResource(Res.string.account_passkey_added_on, created.ifBlank { "-" })
    )
    // A null or blank last_used_at leaves out the second part, so the result is only the added-on
    // text with no separator.
    val lastUsed = passkey.last_used_at?.take(10)
    if (!lastUsed.isNullOrBlank()) {
        parts.add(stringResource(Res.string.account_passkey_last_used_on, lastUsed))
    }
    return parts.joinToString(" \u00b7 ")
}

/**
 * Shows the optional user-account fields first, then the fixed playlist fields, in a column that
 * scrolls on its own when it is taller than its space.
 */
@Composable
private fun PlaylistInfoList(
    info: PlaylistAccountInfo,
    account: AccountUserInfo?,
    modifier: Modifier = Modifier
) {
    // Premium status is read here only to decide how the trial row reads.
    val isPremiumNow = rememberIsPremiumNow()
    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
    ) {
        // Account username and email rows appear only when an account is present and that field is
        // non-blank, so missing data adds no empty rows.
        if (account != null) {
            if (account.username.isNotBlank()) {
                InfoRow(stringResource(Res.string.account_account_username), account.username)
            }
            if (account.email.isNotBlank()) {
                InfoRow(stringResource(Res.string.account_email), account.email)
            }
        }
        InfoRow(stringResource(Res.string.account_type), info.typeLabel)
        InfoRow(stringResource(Res.string.account_username), info.username)
        InfoRow(
            label = stringResource(Res.string.account_status),
            value = when {
                info.isActive -> stringResource(Res.string.account_active)
                info.status.isBlank() -> stringResource(Res.string.account_inactive)
                else -> info.status
            },
            badge = true,
            isActive = info.isActive
        )
        InfoRow(stringResource(Res.string.account_expiry), info.expiryDate)
        // Trial reads yes only when isTrial is true and the user is not premium now; isTrial true
        // with isPremiumNow true shows no.
        InfoRow(
            stringResource(Res.string.account_trial),
            stringResource(if (info.isTrial && !isPremiumNow) Res.string.account_yes else Res.string.account_no)
        )
        InfoRow(stringResource(Res.string.account_active_connections), info.activeConnections)
        InfoRow(stringResource(Res.string.account_created_at), info.createdAt)
        InfoRow(stringResource(Res.string.account_max_connections), info.maxConnections)
    }
}

/**
 * Lays out one label/value line followed by a divider. badge switches the value to a colored pill,
 * and isActive picks its color.
 */
@Composable
private fun InfoRow(label: String, value: String, badge: Boolean = false, isActive: Boolean = false) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Without a badge, the 0.9 and 1.1 weights split the width left after the spacer about
            // 45/55 between label and value. With a badge, the label takes its natural width.
            Text(
                text = label,
                modifier = if (badge) Modifier else Modifier.weight(0.9f),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodyLarge
            )

            Spacer(Modifier.widthIn(min = 12.dp))

            if (badge) {
                // The weighted Box fills the rest of the row, and CenterEnd pushes the pill to the
                // right edge.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                    // Black text on primary for active and on error otherwise. maxLines 1 with
                    // ellipsis keeps a long status from growing the pill past one line.
                    Text(
                        text = value,
                        modifier = Modifier
                            .background(
                                color = if (isActive) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = Color.Black,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            } else {
                // The value is right-aligned and cut off with an ellipsis after two lines, so long
                // values such as dates or usernames cannot make a row taller than that.
                Text(
                    text = value,
                    modifier = Modifier.weight(1.1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The divider is drawn under every row, including the last one.
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.35f))
    }
}
