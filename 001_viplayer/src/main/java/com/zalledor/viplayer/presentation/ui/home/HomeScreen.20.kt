/*
 * Shows the TV home screen's channel rows, a loading placeholder row, an error panel and a sample
 * layout built from fixed data. Data flows from a category list into one horizontal row per
 * category, then into focus-animated cards, each of which loads its channel logo through
 * ResilientAsyncImage. A card click passes its channel back up unchanged through the callback
 * chain. Each image keeps its own per-address state, and on a load error it asks
 * isSslHandshakeFailure whether the failure looks TLS-related before possibly switching the
 * address scheme once.
 */
package com.zalledor.viplayer.presentation.ui.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.ExperimentalTvMaterial3Api
import androidx.tv.material3.LocalContentColor
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.zalledor.viplayer.presentation.model.CategoryModel
import com.zalledor.viplayer.presentation.model.ChannelScreenModel
import com.zalledor.viplayer.presentation.model.HomeScreenModel

/**
 * Each category becomes its own horizontally scrolling row stacked in a plain Column, so every row
 * is composed at once and only the cards inside a row are lazy. A null category list renders
 * nothing because of orEmpty. cardWidth is read as dp, so 180 gives 180.dp-wide cards.
 */
@Composable
fun ContentSection(
    state: HomeScreenModel? = null,
    categories: List<CategoryModel>?,
    cardWidth: Int,
    callback: (ChannelScreenModel) -> Unit
) {
    Column {
        categories.orEmpty().forEach { category ->
            LazyRow {
                // Cards follow the order of category.channels, and clicks are forwarded unchanged
                // to callback.
                items(category.channels) { channel ->
                    ContentCard(
                        modifier = Modifier.width(cardWidth.dp),
                        channel = channel,
                        callback = callback
                    )
                }
            }
        }
    }
}

/**
 * Uses the same cardWidth as ContentSection, so placeholder cards match real cards in width, and
 * clicking them does nothing.
 */
@Composable
fun CreateCategoryPlaceholder(cardWidth: Int) {
    Column {
        LazyRow {
            // Five empty cards stand in for a category that is still loading.
            items(5) { _ ->
                ContentCard(
                    modifier = Modifier.width(cardWidth.dp),
                    channel = ChannelScreenModel(uri = ""),
                    callback = {}
                )
            }
        }
    }
}

/**
 * Focus drives the look: a focused card animates to scale 1.1 and full opacity, and an unfocused
 * one animates back to scale 1.0 and opacity 0.7.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun ContentCard(
    modifier: Modifier,
    channel: ChannelScreenModel,
    callback: (ChannelScreenModel) -> Unit
) {
    // Remembered per card, so each card tracks only its own focus.
    var isFocused by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(targetValue = if (isFocused) 1.1f else 1f, label = "scale")
    val alphaAnimation by animateFloatAsState(targetValue = if (isFocused) 1f else 0.7f, label = "alpha")

    Card(
        onClick = { callback(channel) },
        modifier = modifier
            .onFocusChanged { focusState -> isFocused = focusState.isFocused }
            .graphicsLayer {
                alpha = alphaAnimation
                scaleY = scale
                scaleX = scale
            }
    ) {
        // A null logoUrl becomes an empty string, and the channel title serves as the
        // accessibility description.
        ResilientAsyncImage(
            imageUrl = channel.logoUrl.orEmpty(),
            modifier = Modifier.fillMaxSize(),
            contentDescription = channel.title,
            contentScale = ContentScale.Crop,
            logTag = "ContentCard"
        )
    }
}

/**
 * Builds one category holding the same sample channel twice and lays it out under a header and a
 * featured banner, with 56.dp horizontal and 34.dp vertical padding.
 */
@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun HomeScreenPreview() {
    val mockChannel = ChannelScreenModel(title = "Sample Channel", logoUrl = null, uri = "", isVod = false)
    val mockCategory = CategoryModel(channels = listOf(mockChannel, mockChannel))
    val mockState = HomeScreenModel(categories = listOf(mockCategory))

    VIPlayerTheme {
        Surface(modifier = Modifier.fillMaxSize(), colors = androidx.tv.material3.SurfaceDefaults.colors(containerColor = TvGraphite)) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(brush = Brush.verticalGradient(colors = listOf(TvNavy, TvGraphite, TvBlack)))
            ) {
                // Two fixed-size boxes sit over the gradient: one is pinned top-left, and the
                // other is pinned top-right and shifted 200.dp left and 200.dp down.
                Box(modifier = Modifier.align(Alignment.TopStart).offset(x = 0.dp, y = 0.dp).size(width = 500.dp, height = 420.dp).background(TvRed1A))
                Box(modifier = Modifier.align(Alignment.TopEnd).offset(x = (-200).dp, y = 200.dp).size(width = 420.dp, height = 340.dp).background(TvYellow10))
                Column(modifier = Modifier.fillMaxSize().padding(horizontal = 56.dp, vertical = 34.dp).padding(bottom = 12.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Box(modifier = Modifier.size(width = 3.dp, height = 24.dp).background(TvRed81))
                            Text("ViPlayer", color = TvTextPrimary, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.ExtraBold)
                        }
                    }
                    
                    Spacer(modifier = Modifier.height(22.dp))
                    
                    FeaturedBannerItem(modifier = Modifier.fillMaxWidth(), channel = mockChannel, showTrailer = true)
                    
                    Spacer(modifier = Modifier.height(24.dp))
                    
                    // Text inside the category sections defaults to TvTextPrimary unless a section
                    // sets its own color.
                    CompositionLocalProvider(LocalContentColor provides TvTextPrimary) {
                        LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(14.dp), contentPadding = PaddingValues(top = 24.dp)) {
                            items(mockState.categories) { category ->
                                CategorySection(category = category, categoryRatio = mockState.categoryRatio, callback = {})
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Centres a title, the given message and a button; the button only calls onOpenIptvSelection, so
 * any recovery is up to the caller.
 */
@Composable
private fun HomeErrorState(
    message: String,
    onOpenIptvSelection: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Channels unavailable",
            color = TvTextPrimary,
            fontWeight = FontWeight.ExtraBold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = message,
            color = TvTextSecondary,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = onOpenIptvSelection,
            shape = RoundedCornerShape(8.dp)
        ) {
            Text("Open IPTV selection")
        }
    }
}

@Composable
private fun ResilientAsyncImage(
    imageUrl: String,
    modifier: Modifier,
    contentDescription: String?,
    contentScale: ContentScale,
    logTag: String
) {
    // On a TLS handshake failure the image is retried once over plain HTTP, only if the original
    // address was plain HTTP.
    var currentModel by remember(imageUrl) { mutableStateOf<String?>(imageUrl) }
    // Both states are keyed on imageUrl, so a new address resets the loaded model and the retry
    // flag together.
    var retriedWithHttp by remember(imageUrl) { mutableStateOf(false) }

    AsyncImage(
        model = currentModel,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        onError = { state ->
            val throwable = state.result.throwable

            val canRetryInsecure = !retriedWithHttp &&
                throwable.isSslHandshakeFailure() &&
                imageUrl.startsWith("http://", ignoreCase = true) &&
                currentModel.orEmpty().startsWith("https://", ignoreCase = true)

            if (canRetryInsecure) {
                // The flag is set before the model changes, which caps the swap at one; a second
                // failure on the rewritten address goes no further.
                retriedWithHttp = true
                // Only the first scheme prefix is replaced, ignoring case, and assigning a new
                // model makes AsyncImage start a fresh request.
                currentModel = currentModel?.replaceFirst("https://", "http://", ignoreCase = true)
            }
        }
    )
}

/**
 * Checks the throwable itself, then walks its cause chain and returns true at the first link whose
 * class name or message matches. The recursion ends when cause is null, because null == true is
 * false. For example, an IOException saying "Connection reset" that wraps a
 * javax.net.ssl.SSLHandshakeException fails both checks itself but matches on its cause's class
 * name.
 */
private fun Throwable.isSslHandshakeFailure(): Boolean {
    val className = this::class.java.name
    // A null message is treated as empty, so only the class name can match for that link.
    val message = this.message.orEmpty()

    // These are substring tests that ignore case on the fully qualified class name, so any class
    // whose name contains one of these words counts, not only handshake exceptions.
    val isSslClassName =
        className.contains("SSL", ignoreCase = true) ||
            className.contains("Cert", ignoreCase = true) ||
            className.contains("BigInteger", ignoreCase = true)

    val isTlsMessage =
        message.contains("TLS", ignoreCase = true) ||
            message.contains("SSL", ignoreCase = true) ||
            message.contains("certificate", ignoreCase = true)

    if (isSslClassName || isTlsMessage) return true

    return cause?.isSslHandshakeFailure() == true
}
