/*
 * Keeps the navigation back stack and the browser history in step through one shared SyncState. A
 * history observer turns each browser traversal into a Traversal held in Compose state, and a
 * second effect applies it to the back stack. The outbound effect mirrors stack changes into
 * history, and its first run may seed the stack from the address bar. Both effects write
 * SyncState.path before acting, so a change made by one side is seen by the other as already in
 * sync and is not echoed back.
 */
package com.zalledor.viplayer.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zalledor.viplayer.core.browser.BrowserHistory
import com.zalledor.viplayer.core.browser.OverlayBackStack
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.IptvSelect
import com.zalledor.viplayer.presentation.navigation.Login
import com.zalledor.viplayer.presentation.navigation.QrLogin
import com.zalledor.viplayer.presentation.navigation.Route
import com.zalledor.viplayer.presentation.navigation.TvConnect
import org.koin.compose.koinInject

/**
 * Two-way binding between the navigation3 back stack and the browser address bar / history.
 *
 * Outbound: every time the back stack changes, the URL bar follows the top route — a new entry is
 * [BrowserHistory.push]ed for a deeper stack, [BrowserHistory.replace]d for a same-depth change, and
 * a trimmed stack steps back with [BrowserHistory.go]. Inbound: back/forward
 * ([BrowserHistory.observe]) trims the stack down to the last matching route if it is present,
 * otherwise the route is appended.
 */
@Composable
fun BrowserHistorySync(
    backStack: NavBackStack<NavKey>,
    history: BrowserHistory = koinInject(),
) {
    // The snapshot list is the key of the outbound effect, so that effect restarts whenever the
    // stack's contents change.
    val routes = backStack.toList()
    val sync = remember { SyncState() }
    // History events are recorded here and applied to the back stack from the LaunchedEffect below.
    val traversal = remember { mutableStateOf<Traversal?>(null) }

    DisposableEffect(history) {
        history.observe { path ->
            traversal.value = Traversal(path, sync.sequence++)
        }
        onDispose { }
    }

    // Outbound: mirror back stack changes into the browser history.
    LaunchedEffect(routes) {
        val stack = routes.filterIsInstance<Route>()
        // The previous stack is kept before it is overwritten because the trim check below
        // compares against it.
        val prev = sync.stack
        sync.stack = stack
        // An empty stack, or a top route with no browser path, updates the recorded stack but
        // leaves the URL untouched.
        val top = stack.lastOrNull() ?: return@LaunchedEffect
        val topPath = top.toBrowserPath() ?: return@LaunchedEffect
        if (!sync.started) {
            sync.started = true
            // Address-bar deep link (e.g. a shared movie URL). Login, pairing and setup routes are
            // not accepted, nor is a link to the route already on top.
            val deepRoute = browserPathToRoute(history.currentPath())
            if (deepRoute != null && deepRoute.isAcceptableDeepLink() &&
                deepRoute.toBrowserPath() != topPath
            ) {
                sync.path = deepRoute.toBrowserPath()
                backStack.add(deepRoute)
            } else {
                sync.path = topPath
                history.replace(topPath)
            }
        } else if (topPath != sync.path) {
            sync.path = topPath
            // Going from [Home, Movie, Player] to [Home, Movie] is a prefix trim, so lostRoutes is
            // 1 and the history goes back 1. Going from [Home, Movie] to [Home, Settings] keeps
            // the same size and replaces the entry. Any other change pushes, including a shrink to
            // a stack that is not a prefix.
            val lostRoutes = prev.size - stack.size
            val trimmed = stack.size < prev.size &&
                prev.take(stack.size) == stack
            if (trimmed) history.go(-lostRoutes) // the stack was popped: mirror it with history back steps
            else if (stack.size == prev.size) history.replace(topPath)
            else history.push(topPath)
        }
    }

    val pendingTraversal = traversal.value
    LaunchedEffect(pendingTraversal) {
        // The current value is read and then cleared, so a traversal is applied at most once.
        val t = traversal.value ?: return@LaunchedEffect
        traversal.value = null
        // Entries tagged `#overlay` belong to an overlay; they never change the back stack.
        val overlayEntry = t.path?.contains("#overlay") == true
        val target = browserPathToRoute(t.path?.substringBefore("#overlay"))
        if (target == null) {
            sync.path = t.path?.substringBefore('#') // unknown entry: keep the URL honest
            return@LaunchedEffect
        }
        // Adopt the target path first so the back stack change made below is not mirrored
        // back into the history.
        val targetPath = target.toBrowserPath() ?: return@LaunchedEffect
        sync.path = targetPath
        if (OverlayBackStack.handleTop()) return@LaunchedEffect // overlay absorbed the step
        if (overlayEntry) {
            // Restore the Route entry rather than leaving the overlay entry in the address bar.
            history.replace(targetPath)
            return@LaunchedEffect
        }
        // The deepest matching entry wins. For example, with [Home, Movie, Player] and a target of
        // Movie, the index is 1 and Player is removed.
        val existing = backStack.indexOfLast { it == target }
        if (existing >= 0) {
            while (backStack.size > existing + 1) backStack.removeAt(backStack.lastIndex)
        } else {
            backStack.add(target)
        }
    }
}

/** Mutable sync state remembered across recompositions. */
private class SyncState {
    /**
     * This is the Route list as of the last outbound run, used to detect trims.
     */
    var stack: List<Route> = emptyList()
    /**
     * This is the path last known to match the top of the stack, shared by both effects.
     */
    var path: String? = null
    var sequence: Int = 0
    /**
     * This stays false until the first outbound run with a usable top path, which is the only run
     * that reads the address bar.
     */
    var started: Boolean = false
}

/**
 * A history-navigation event carried from the history observer onto Compose state.
 * [sequence] numbers the events in the order they were observed.
 */
private class Traversal(val path: String?, val sequence: Int)

/**
 * Routes of the login, pairing and IPTV selection flow may not seed the stack from the address bar.
 */
private fun Route.isAcceptableDeepLink(): Boolean = when (this) {
    is Login, is Auth, is IptvSelect, is TvConnect, is QrLogin -> false
    else -> true
}
