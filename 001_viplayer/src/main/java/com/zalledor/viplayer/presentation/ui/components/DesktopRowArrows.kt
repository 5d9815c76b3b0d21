/*
 * Wraps a scrolling lazy row so that, when a composition-local flag is on, circular arrow buttons
 * overlay its edges and scroll it by about a page. The public box draws the row's content first
 * and the arrows after it. The arrow composable works out from the shared LazyListState whether
 * each arrow should show. A click launches an animated scroll in a coroutine scope remembered by
 * that composable.
 */
package com.zalledor.viplayer.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * When true, rows get visible ‹ › scroll arrows. Defaults to false: arrows
 * are not drawn and rows behave as plain containers.
 */
val LocalDesktopRowArrows = staticCompositionLocalOf { false }

/**
 * A row container: draws its content plus, when [LocalDesktopRowArrows] is true,
 * semi-transparent ‹ › buttons over the row's leading/trailing edge that page the row's state.
 */
@Composable
fun DesktopRowBox(
    state: LazyListState,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(modifier = modifier) {
        content()
        // Drawn after the content so the arrows sit on top of the row items inside the same Box.
        if (LocalDesktopRowArrows.current) RowScrollArrows(state)
    }
}

@Composable
private fun RowScrollArrows(state: LazyListState) {
    val scope = rememberCoroutineScope()
    // Keyed on state so the derived values are rebuilt for a new list state, and derivedStateOf
    // only triggers recomposition when the boolean flips, not on every scroll frame.
    val canScrollLeft by remember(state) {
        // Any offset past the start counts: first index 0 with offset 12 still shows the left
        // arrow.
        derivedStateOf { state.firstVisibleItemIndex > 0 || state.firstVisibleItemScrollOffset > 0 }
    }
    val canScrollRight by remember(state) {
        derivedStateOf {
            val info = state.layoutInfo
            // An empty row has no visible items, so the right arrow is hidden.
            val last = info.visibleItemsInfo.lastOrNull() ?: return@derivedStateOf false
            // Shows when more items follow the last visible one, or when that item is clipped:
            // offset 900 plus size 200 exceeds a viewport end of 1000.
            last.index < info.totalItemsCount - 1 ||
                (info.visibleItemsInfo.lastOrNull()?.let { it.offset + it.size > info.viewportEndOffset } ?: false)
        }
    }
    // Fills the parent Box so that align can pin each button to an edge.
    Box(Modifier.fillMaxSize()) {
        if (canScrollLeft) {
            IconButton(
                onClick = { scroll(state, scope, direction = -1) },
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 4.dp)
                    .size(36.dp)
                    .background(Color.Black.copy(alpha = 0.55f), CircleShape)
            ) {
                Text("‹", color = Color.White)
            }
        }
        if (canScrollRight) {
            IconButton(
                onClick = { scroll(state, scope, direction = 1) },
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 4.dp)
                    .size(36.dp)
                    .background(Color.Black.copy(alpha = 0.55f), CircleShape)
            ) {
                Text("›", color = Color.White)
            }
        }
    }
}

/**
 * A direction of -1 scrolls toward the start and 1 toward the end. A 1000px viewport gives a page
 * of 800, while a 200px viewport gives 160, which is raised to 240.
 */
private fun scroll(state: LazyListState, scope: CoroutineScope, direction: Int) {
    // Page by 80% of the visible width, but at least 240px.
    val page = (state.layoutInfo.viewportSize.width * 0.8f).coerceAtLeast(240f)
    // Runs in the composable's remembered scope, so an animation still running is cancelled when
    // the arrows leave composition.
    scope.launch { state.animateScrollBy(direction * page) }
}
