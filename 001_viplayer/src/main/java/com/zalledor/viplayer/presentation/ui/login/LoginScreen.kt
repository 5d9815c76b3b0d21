/*
 * Draws the direct provider login (route Login) from LoginViewModel: a server address, a username
 * and a password. With both credentials typed, the address is the server and loginDirect checks
 * them; with none, the address must be a whole player link that carries them, and login reads
 * them from it. The logins run in the screen's own coroutine scope, which LoginScreenDisposable
 * cancels when the screen leaves. A stored user goes on to Home; a refused login or an error is
 * shown under the form.
 */
package com.zalledor.viplayer.presentation.ui.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.auth_default_error
import com.zalledor.viplayer.shared.resources.auth_password_label
import com.zalledor.viplayer.shared.resources.auth_username_label
import com.zalledor.viplayer.shared.resources.login
import com.zalledor.viplayer.util.UIState
import kotlinx.coroutines.MainScope
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

/** Direct login to an IPTV provider, without the app's account. */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel = koinViewModel(),
) {
    var url by rememberSaveable { mutableStateOf("") }
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    val state by viewModel.state.collectAsState()
    val coroutineScope = remember { MainScope() }
    DisposableEffect(coroutineScope) { LoginScreenDisposable(coroutineScope) }

    // Only a login the provider accepted moves on; the user is stored by then.
    LaunchedEffect(state) {
        val current = state
        if (current is UIState.Data && current.data) viewModel.clearAndNavigate(Home)
    }

    val isLoading = state is UIState.Loading
    val hasCredentials = username.isNotBlank() && password.isNotBlank()
    val submit = {
        if (hasCredentials) {
            loginScreenLoginDirect(coroutineScope, viewModel, url.trim().trimEnd('/'), username.trim(), password)
        } else {
            loginScreenLogin(coroutineScope, viewModel, url.trim())
        }
    }

    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.widthIn(max = 480.dp).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Text(stringResource(Res.string.login), style = MaterialTheme.typography.headlineSmall)
            OutlinedTextField(
                value = url,
                onValueChange = { url = it },
                label = { Text("Server URL") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = username,
                onValueChange = { username = it },
                label = { Text(stringResource(Res.string.auth_username_label)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text(stringResource(Res.string.auth_password_label)) },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth(),
            )
            Button(
                onClick = submit,
                enabled = url.isNotBlank() && !isLoading,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(Res.string.login))
            }
            when (val current = state) {
                is UIState.Loading -> CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                is UIState.Error -> Text(
                    current.error.message ?: stringResource(Res.string.auth_default_error),
                    color = MaterialTheme.colorScheme.error,
                )
                is UIState.Data -> if (!current.data) {
                    Text("The provider refused this login.", color = MaterialTheme.colorScheme.error)
                }
                null -> Unit
            }
        }
    }
}
