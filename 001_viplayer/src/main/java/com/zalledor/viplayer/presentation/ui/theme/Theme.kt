/*
 * Wraps content in MaterialTheme with the palette chosen in app settings and recomposes whenever
 * the settings flow emits.
 */
package com.zalledor.viplayer.presentation.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.zalledor.viplayer.domain.model.AppSettings
import com.zalledor.viplayer.domain.repository.SettingsRepository
import kotlinx.coroutines.flow.flowOf
import org.koin.mp.KoinPlatform

@Composable
fun VMPTheme(
    content: @Composable () -> Unit
) {
    // Falls back to default settings when the repository can't be resolved.
    val root = remember {
        runCatching {
            KoinPlatform.getKoin().scopeRegistry.rootScope.get<SettingsRepository>()
        }.getOrNull()
    }
    // The flow is created once for each repository instance. Until it emits, the default
    // AppSettings supplies the themeId.
    val settings by remember(root) { root?.observeSettings() ?: flowOf(AppSettings()) }
        .collectAsState(initial = AppSettings())
    // An unknown themeId resolves to MIDNIGHT.
    val palette = AppThemePalette.fromStorageValue(settings.themeId)

    MaterialTheme(
        colorScheme = palette.colorScheme,
        content = content
    )
}
