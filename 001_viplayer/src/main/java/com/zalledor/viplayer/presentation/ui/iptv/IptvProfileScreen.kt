/*
 * Draws the IPTV source editor from IptvProfileViewModel: a name, then either the Xtream fields
 * (server, port, username, password) or an M3U playlist URL. Pasting a whole get.php link into
 * the server field fills server, port and credentials from it. Addresses are checked with the
 * IPTV URL rules before saving, and a rejected address shows why. An existing source is loaded
 * into the fields once; a successful save shows a snackbar and returns to the list.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.domain.model.Iptv
import com.zalledor.viplayer.domain.model.PROFILE_TYPE_M3U
import com.zalledor.viplayer.domain.model.PROFILE_TYPE_XTREAM
import com.zalledor.viplayer.domain.model.normalizedProfileType

/** The IPTV source editor (route IptvProfile); adds a source when the route has no id. */
@Composable
fun IptvProfileScreen(
    viewModel: IptvProfileViewModel,
) {
    val editing by viewModel.editing.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val isSaving by viewModel.isSaving.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val saveResult by viewModel.saveResult.collectAsState()

    var method by rememberSaveable { mutableStateOf(EditorMethod.XTREAM) }
    var name by rememberSaveable { mutableStateOf("") }
    var server by rememberSaveable { mutableStateOf("") }
    var port by rememberSaveable { mutableStateOf("") }
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var playlistUrl by rememberSaveable { mutableStateOf("") }
    var problem by remember { mutableStateOf<String?>(null) }
    var sourceLoaded by rememberSaveable { mutableStateOf(false) }
    val snackbar = remember { SnackbarHostState() }

    // The loaded source fills the fields once; later edits are the user's.
    LaunchedEffect(editing) {
        val profile = editing ?: return@LaunchedEffect
        if (sourceLoaded) return@LaunchedEffect
        sourceLoaded = true
        name = profile.name.orEmpty()
        if (profile.profileType.normalizedProfileType() == PROFILE_TYPE_M3U) {
            method = EditorMethod.M3U_URL
            playlistUrl = profile.m3uUrl ?: profile.url
        } else {
            method = EditorMethod.XTREAM
            server = profile.xcHost ?: profile.url
            port = profile.xcPort?.toString().orEmpty()
            username = profile.username
            password = profile.password
        }
    }

    // Set by Save, so only a save started on this screen closes it; an earlier result kept by the
    // view model does not.
    var saveStarted by remember { mutableStateOf(false) }

    // A saved source is announced, then the editor closes.
    LaunchedEffect(saveResult) {
        if (saveStarted && saveResult == IptvSaveResult.Success) {
            showSuccessSnackbar(snackbar, "Playlist saved")
            viewModel.pop()
        }
    }

    val save: () -> Unit = {
        val built = buildProfile(
            method, name, server, port, username, password, playlistUrl,
            id = viewModel.route.iptvId ?: 0,
            isSelected = editing?.isSelected ?: false,
        )
        problem = built.second
        built.first?.let {
            saveStarted = true
            viewModel.save(it)
        }
    }

    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier.widthIn(max = 560.dp).fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                if (viewModel.route.iptvId == null) "Add playlist" else "Edit playlist",
                style = MaterialTheme.typography.headlineSmall,
            )
            if (isLoading) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(
                    selected = method == EditorMethod.XTREAM,
                    onClick = { method = EditorMethod.XTREAM },
                    label = { Text("Xtream") },
                )
                FilterChip(
                    selected = method == EditorMethod.M3U_URL,
                    onClick = { method = EditorMethod.M3U_URL },
                    label = { Text("M3U URL") },
                )
            }
            IptvField(name, { name = it }, "Name")
            if (method == EditorMethod.XTREAM) {
                IptvField(server, { text ->
                    // A pasted get.php link carries the server, the credentials and maybe a port.
                    val link = parseIptvM3uLink(text)
                    if (link != null && text.contains('?')) {
                        server = link.serverUrl
                        username = link.username
                        password = link.password
                        port = link.port?.toString() ?: port
                    } else {
                        server = text
                    }
                }, "Server URL", KeyboardType.Uri)
                IptvField(port, { port = it.filter(Char::isDigit).take(5) }, "Port", KeyboardType.Number)
                IptvField(username, { username = it }, "Username")
                IptvField(password, { password = it }, "Password", KeyboardType.Password, PasswordVisualTransformation())
            } else {
                IptvField(playlistUrl, { playlistUrl = it }, "Playlist URL", KeyboardType.Uri)
            }
            (problem ?: errorMessage)?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Button(onClick = save, enabled = !isSaving && !isLoading) { Text("Save") }
                TextButton(onClick = { viewModel.pop() }) { Text("Cancel") }
                if (isSaving) CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
        }
        SnackbarHost(snackbar, modifier = Modifier.align(Alignment.BottomCenter))
    }
}

/** One single-line editor field that scrolls itself into view when it gains focus. */
@Composable
private fun IptvField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    var focused by remember { mutableStateOf(false) }
    LaunchedEffect(focused) {
        if (focused) bringIntoViewOnLaunch(bringIntoViewRequester)
    }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        visualTransformation = visualTransformation,
        modifier = Modifier
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged { focused = it.isFocused },
    )
}

/**
 * The source to save from the typed fields, or the reason it can't be saved. Xtream needs a valid
 * server and both credentials; M3U needs a valid playlist URL.
 */
private fun buildProfile(
    method: EditorMethod,
    name: String,
    server: String,
    port: String,
    username: String,
    password: String,
    playlistUrl: String,
    id: Int,
    isSelected: Boolean,
): Pair<Iptv?, String?> {
    val displayName = name.trim().takeIf { it.isNotEmpty() }
    if (method == EditorMethod.M3U_URL) {
        val check = checkIptvPlaylistUrl(playlistUrl)
        val url = check.url ?: return null to "Playlist URL: ${check.problem.message()}"
        return Iptv(
            id = id, name = displayName, profileType = PROFILE_TYPE_M3U, m3uUrl = url,
            username = "", password = "", url = url, isSelected = isSelected,
        ) to null
    }
    val check = checkIptvServerUrl(server)
    val url = check.url ?: return null to "Server URL: ${check.problem.message()}"
    if (username.isBlank() || password.isBlank()) return null to "Enter the username and the password."
    val typedPort = port.toIntOrNull()
    if (port.isNotEmpty() && (typedPort == null || typedPort !in 1..65_535)) return null to "Port: ${IptvUrlProblem.InvalidPort.message()}"
    return Iptv(
        id = id, name = displayName, profileType = PROFILE_TYPE_XTREAM, xcHost = url,
        xcPort = typedPort ?: iptvUrlPort(url), username = username.trim(), password = password.trim(),
        url = url, isSelected = isSelected,
    ) to null
}

/** What is wrong with a rejected address, in words. */
private fun IptvUrlProblem?.message(): String = when (this) {
    IptvUrlProblem.Empty, null -> "enter an address."
    IptvUrlProblem.UnsupportedScheme -> "only http and https addresses work."
    IptvUrlProblem.MissingHost -> "the server name is missing."
    IptvUrlProblem.InvalidHost -> "the server name is not valid."
    IptvUrlProblem.InvalidPort -> "the port must be a number from 1 to 65535."
    IptvUrlProblem.MissingPlaylistPath -> "the address must name the playlist file."
}
