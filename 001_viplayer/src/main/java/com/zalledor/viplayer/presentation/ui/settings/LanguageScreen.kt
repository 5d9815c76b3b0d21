/*
 * Renders the language page: one row per language the app has texts for, plus the system default,
 * with the stored choice marked. A tap stores the language through SettingsViewModel.
 */
package com.zalledor.viplayer.presentation.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.presentation.ui.components.PageTopBar
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stored language codes and their names; the empty code follows the system language.
 */
private val LANGUAGES = listOf(
    "" to "System default",
    "en" to "English",
    "tr" to "Türkçe",
)

/**
 * The language page. [onBack] defaults to popping the back stack through [viewModel].
 */
@Composable
fun LanguageScreen(
    viewModel: SettingsViewModel = koinViewModel(),
    onBack: () -> Unit = { viewModel.pop() },
) {
    val settings by viewModel.settings.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        PageTopBar(title = "Language", onBack = onBack)
        LANGUAGES.forEach { (code, name) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { viewModel.setLanguage(code) }
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = settings.language == code, onClick = { viewModel.setLanguage(code) })
                Text(name, modifier = Modifier.padding(start = 12.dp), style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}
