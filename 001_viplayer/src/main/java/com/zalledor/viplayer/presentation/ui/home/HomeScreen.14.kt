package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.placeholder
import com.zalledor.viplayer.util.extensions.toSafeImageUrl
import org.jetbrains.compose.resources.painterResource
import org.koin.mp.KoinPlatform

@Composable
private fun ResilientAsyncImage(
    imageUrl: String?,
    modifier: Modifier,
    contentDescription: String?,
    contentScale: ContentScale,
    logTag: String
) {
    val safeUrl = imageUrl.toSafeImageUrl()
    var currentModel by remember(safeUrl) { mutableStateOf<String?>(safeUrl) }
    var retriedWithHttp by remember(safeUrl) { mutableStateOf(false) }

    AsyncImage(
        model = currentModel,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = painterResource(Res.drawable.placeholder),
        error = painterResource(Res.drawable.placeholder),
        fallback = painterResource(Res.drawable.placeholder),
        onError = { state ->
            val model = currentModel
            // Retry once over plain HTTP when the HTTPS handshake fails
            if (!retriedWithHttp && model != null && model.startsWith("https://") &&
                state.result.throwable.isSslHandshakeFailure()
            ) {
                retriedWithHttp = true
                currentModel = model.replaceFirst("https://", "http://")
            }
        },
        contentScale = contentScale
    )
}

private fun Throwable.isSslHandshakeFailure(): Boolean {
    var current: Throwable? = this
    while (current != null) {
        val name = current::class.simpleName.orEmpty()
        val msg = current.message.orEmpty()
        if (name.contains("SSLHandshake", ignoreCase = true) ||
            name.contains("SSLException", ignoreCase = true) ||
            msg.contains("SSL", ignoreCase = true) ||
            msg.contains("handshake", ignoreCase = true)
        ) {
            return true
        }
        current = current.cause
    }
    return false
}

@Composable
private inline fun <reified T : Any> koinInjectOrNull(): T? {
    val koin = KoinPlatform.getKoinOrNull() ?: return null
    return remember {
        try {
            koin.scopeRegistry.rootScope.get<T>()
        } catch (_: Exception) {
            null
        }
    }
}
