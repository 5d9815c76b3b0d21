/*
 * Renders the settings page from SettingsViewModel: the signed-in profile and premium state, the
 * home-row and browse options, the colour theme, the adult-content filter, the entries that open
 * the other settings pages, and the sign-out and delete-account actions. Every switch and choice
 * writes through the view model at once and shows the stored value when the settings flow emits
 * again. Downloads are a premium feature, so for other users the downloads entry opens the
 * premium prompt instead.
 */
package com.zalledor.viplayer.presentation.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.domain.model.MediaBrowseLayout
import com.zalledor.viplayer.presentation.navigation.Premium
import com.zalledor.viplayer.presentation.ui.components.PageTopBar
import com.zalledor.viplayer.presentation.ui.components.PremiumPrompt
import com.zalledor.viplayer.presentation.ui.theme.AppThemePalette
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.common_cancel
import com.zalledor.viplayer.shared.resources.settings
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.mp.KoinPlatform

/**
 * The settings page. [onBack] defaults to popping the back stack through [viewModel].
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel = koinViewModel(),
    onBack: () -> Unit = { viewModel.pop() },
) {
    // Each collectAsState turns a view model flow into Compose state, so this screen recomposes
    // whenever the settings, the premium status, the user or the sign-out flag changes; every row
    // below reads these values and keeps no copy of its own.
    val settings by viewModel.settings.collectAsState()
    val premiumStatus by viewModel.premiumStatus.collectAsState()
    val user by viewModel.user.collectAsState()
    val isSigningOut by viewModel.isSigningOut.collectAsState()
    // Both dialog flags are held with plain remember, so they start false each time the screen
    // enters composition and are lost if it leaves; the view model never sees them.
    var showPremiumPrompt by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    // The version comes from the bound provider, or the fixed fallback when none is bound.
    val version = remember {
        // getKoinOrNull gives null when no Koin instance is running, and getOrNull gives null when
        // nothing is bound for AppVersionProvider, so either case falls through to Unavailable;
        // the block has no keys, so the lookup runs once while the screen stays composed.
        KoinPlatform.getKoinOrNull()?.getOrNull<AppVersionProvider>()?.appVersion()
            ?: AppVersionProvider.Unavailable.appVersion()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // The title comes from the shared settings string resource, while most labels on this page
        // are literal English text.
        PageTopBar(title = stringResource(Res.string.settings), onBack = onBack)
        // Every entry, including each section title, is its own lazy item, so the 4 dp spacing
        // also separates a heading from its first row.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            item {
                // Copying user into a local val lets the nullable chain read a single value. The
                // name wins only when it holds non-blank text, so a blank name with username
                // viewer1 shows viewer1; a null user, or one whose name and username are both
                // null, shows a dash.
                val profile = user
                Text(
                    text = profile?.name?.takeIf { it.isNotBlank() } ?: profile?.username ?: "-",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                )
                // Only isPremium decides this label; nothing else from the premium status appears
                // on the page.
                Text(
                    text = if (premiumStatus.isPremium) "Premium" else "Free",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

            item { SectionTitle("Home") }
            item {
                // The setter is passed as a method reference, so a tap on the row and a tap on the
                // switch both call it with the new value.
                SwitchRow("Play trailers in the featured banner", settings.autoPlayFeaturedTrailers, viewModel::setAutoPlayFeaturedTrailers)
            }
            item {
                SwitchRow("Show continue watching", settings.showContinueWatching, viewModel::setShowContinueWatching)
            }
            item {
                SwitchRow("Show latest content", settings.showLatestContent, viewModel::setShowLatestContent)
            }
            item {
                SwitchRow("Show the sports banner", settings.showSportsBanner, viewModel::setShowSportsBanner)
            }

            item { SectionTitle("Browsing") }
            item {
                // Every MediaBrowseLayout entry gets a chip, in declaration order; GRID is
                // labelled Grid and every other entry is labelled List and detail.
                ChoiceRow(
                    label = "Layout",
                    choices = MediaBrowseLayout.entries.map { it to if (it == MediaBrowseLayout.GRID) "Grid" else "List and detail" },
                    selected = settings.mediaBrowseLayout,
                    onSelect = viewModel::setMediaBrowseLayout,
                )
            }
            item {
                SwitchRow("Hide adult content", settings.hideAdultContent, viewModel::setHideAdultContent)
            }
            item {
                Text("Theme", style = MaterialTheme.typography.bodyLarge, modifier = Modifier.padding(vertical = 8.dp))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // fromStorageValue turns the stored themeId back into a palette, and the chip
                    // equal to it is marked; a click stores that palette's storageValue, so the
                    // mark moves only once the settings flow carries the new id.
                    items(AppThemePalette.entries) { palette ->
                        FilterChip(
                            selected = palette == AppThemePalette.fromStorageValue(settings.themeId),
                            onClick = { viewModel.setThemeId(palette.storageValue) },
                            label = { Text(palette.label) },
                            leadingIcon = {
                                Box(Modifier.size(14.dp).background(palette.preview, CircleShape))
                            },
                        )
                    }
                }
            }

            item { SectionTitle("More") }
            item { ActionRow(ViIcons.list, "IPTV playlists", viewModel::openIptvSelection) }
            item {
                // Downloads are gated on isPremium as read in this composition; without premium
                // the click only raises the local prompt flag and never calls the view model.
                ActionRow(ViIcons.download, "Downloads") {
                    if (premiumStatus.isPremium) viewModel.openDownloads() else showPremiumPrompt = true
                }
            }
            item { ActionRow(ViIcons.history, "Watch history", viewModel::openHistory) }
            item { ActionRow(ViIcons.viewList, "Hidden categories", viewModel::openHiddenCategories) }
            item { ActionRow(ViIcons.liveTv, "TV guide", viewModel::openGuide) }
            item { ActionRow(ViIcons.settings, "Language", viewModel::openLanguage) }
            item { ActionRow(ViIcons.tv, "Connect a TV", viewModel::openTvConnect) }
            item { ActionRow(ViIcons.pushPin, "Launcher pins", viewModel::openLauncherPins) }

            item {
                HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The button is disabled while isSigningOut is true, so repeated taps cannot
                    // start a second sign-out, and its text shows progress; the delete button
                    // stays enabled meanwhile.
                    Button(onClick = viewModel::signOut, enabled = !isSigningOut) {
                        Text(if (isSigningOut) "Signing out…" else "Sign out")
                    }
                    OutlinedButton(onClick = { showDeleteDialog = true }) {
                        Text("Delete account", color = MaterialTheme.colorScheme.error)
                    }
                }
                Text(
                    text = "Version $version",
                    modifier = Modifier.padding(vertical = 16.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }

    // The premium prompt and the delete dialog sit after the Column, outside the list, and appear
    // only while their flags are set; going premium clears the flag before navigating to Premium.
    if (showPremiumPrompt) {
        PremiumPrompt(
            onDismiss = { showPremiumPrompt = false },
            onGoPremium = {
                showPremiumPrompt = false
                viewModel.navigate(Premium)
            },
        )
    }
    if (showDeleteDialog) {
        // Closing clears only the local flag; DeleteAccountDialog decides when onDismiss may run.
        DeleteAccountDialog(viewModel = viewModel, onDismiss = { showDeleteDialog = false })
    }
}

/**
 * Asks for the password and deletes the account; a failure keeps the dialog open with the
 * message, and success leaves for the sign-in page.
 */
@Composable
private fun DeleteAccountDialog(
    viewModel: SettingsViewModel,
    onDismiss: () -> Unit,
) {
    // Deletion progress and its error come from the view model, while the typed password lives in
    // this dialog's own remember, so it starts empty each time the dialog opens.
    val isDeleting by viewModel.isDeletingAccount.collectAsState()
    val error by viewModel.deleteAccountError.collectAsState()
    var password by remember { mutableStateOf("") }
    // While a deletion runs, taps outside and back presses do nothing and both buttons are
    // disabled, so the dialog cannot close mid-request; every way of closing first clears the
    // stored error, so the next opening starts without the old message.
    AlertDialog(
        onDismissRequest = {
            if (!isDeleting) {
                viewModel.clearDeleteAccountError()
                onDismiss()
            }
        },
        title = { Text("Delete account") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("Your account and its data are deleted for good. Enter your password to confirm.")
                // PasswordVisualTransformation masks only what is drawn; deleteAccount receives
                // the password exactly as typed, with no check in this dialog.
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    label = { Text("Password") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                )
                // A non-null error adds a line under the field; null adds nothing.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        confirmButton = {
            TextButton(onClick = { viewModel.deleteAccount(password) }, enabled = !isDeleting) {
                Text("Delete", color = MaterialTheme.colorScheme.error)
            }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    viewModel.clearDeleteAccountError()
                    onDismiss()
                },
                enabled = !isDeleting,
            ) {
                // Unlike the other labels in this dialog, the cancel text comes from the shared
                // string resources.
                Text(stringResource(Res.string.common_cancel))
            }
        },
    )
}

/**
 * A small heading above a group of rows.
 */
@Composable
private fun SectionTitle(text: String) {
    // The 16 dp top and 4 dp bottom padding put the gap before each heading, keeping it close to
    // the rows it introduces.
    Text(
        text = text,
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
    )
}

/**
 * A label with a switch; the whole row toggles.
 */
@Composable
private fun SwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // A tap anywhere on the row sends the negation of checked, the same value the Switch itself
    // reports, so row and switch always agree; no local state flips, and checked changes only when
    // the caller passes a new value.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width the switch leaves, which pushes the switch to
        // the end of the row.
        Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * A label with one chip per choice; the chip of [selected] is marked.
 */
@Composable
private fun <T> ChoiceRow(label: String, choices: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(label, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        // A chip is marked when its value equals selected by ==, so at most one chip is marked as
        // long as choices holds no duplicate values.
        choices.forEach { (value, text) ->
            FilterChip(selected = value == selected, onClick = { onSelect(value) }, label = { Text(text) })
        }
    }
}

/**
 * An entry that opens another page.
 */
@Composable
private fun ActionRow(icon: ImageVector, title: String, onClick: () -> Unit) {
    // Because clickable comes before padding, the 12 dp vertical padding lies inside the tap
    // target, and the whole row, icon and title included, runs onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The icon has no content description; the title text beside it labels the row for
        // accessibility services.
        Icon(icon, contentDescription = null)
        Text(title, style = MaterialTheme.typography.bodyLarge)
    }
}
