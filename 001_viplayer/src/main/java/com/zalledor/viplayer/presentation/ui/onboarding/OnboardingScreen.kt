/*
 * Draws the Onboarding route: a pager of OnboardingPage entries, each an illustration with a
 * title and a body. The intro (before sign-in) shows the library, playlist and remote pages; the
 * welcome tour (after the first sign-in) shows the dashboard and continue-watching pages. Next
 * moves one page on, and Skip or the last page's button ends the stage: its flag is stored in
 * OnboardingStore, and the intro goes on to Auth, the welcome tour to Home. A replay only returns
 * to where it was opened from.
 */
package com.zalledor.viplayer.presentation.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.Home
import com.zalledor.viplayer.presentation.navigation.Navigator
import com.zalledor.viplayer.presentation.navigation.Onboarding
import com.zalledor.viplayer.presentation.navigation.OnboardingStage
import com.zalledor.viplayer.presentation.onboarding.OnboardingStore
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.onboarding_continue_body
import com.zalledor.viplayer.shared.resources.onboarding_continue_title
import com.zalledor.viplayer.shared.resources.onboarding_dashboard_body
import com.zalledor.viplayer.shared.resources.onboarding_dashboard_title
import com.zalledor.viplayer.shared.resources.onboarding_done
import com.zalledor.viplayer.shared.resources.onboarding_library_body
import com.zalledor.viplayer.shared.resources.onboarding_library_title
import com.zalledor.viplayer.shared.resources.onboarding_next
import com.zalledor.viplayer.shared.resources.onboarding_playlist_body
import com.zalledor.viplayer.shared.resources.onboarding_playlist_title
import com.zalledor.viplayer.shared.resources.onboarding_remote_body
import com.zalledor.viplayer.shared.resources.onboarding_remote_title
import com.zalledor.viplayer.shared.resources.onboarding_skip
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * The intro stage's pages, in the order the pager shows them; with three entries, the counter runs
 * from "1 / 3" to "3 / 3".
 */
private val IntroPages = listOf(
    OnboardingPage(Res.string.onboarding_library_title, Res.string.onboarding_library_body, OnboardingArt.Library),
    OnboardingPage(Res.string.onboarding_playlist_title, Res.string.onboarding_playlist_body, OnboardingArt.Playlist),
    OnboardingPage(Res.string.onboarding_remote_title, Res.string.onboarding_remote_body, OnboardingArt.Remote),
)

/**
 * The welcome tour's two pages; every stage other than Intro is shown with this list.
 */
private val WelcomePages = listOf(
    OnboardingPage(Res.string.onboarding_dashboard_title, Res.string.onboarding_dashboard_body, OnboardingArt.Dashboard),
    OnboardingPage(
        Res.string.onboarding_continue_title,
        Res.string.onboarding_continue_body,
        OnboardingArt.ContinueWatching,
    ),
)

/** The onboarding pages of [route]'s stage. */
@Composable
fun OnboardingScreen(
    route: Onboarding,
    navigator: Navigator = koinInject(),
    onboarding: OnboardingStore = koinInject(),
) {
    // Only the Intro stage gets IntroPages; any other stage falls to WelcomePages, so pages and
    // the page count stay fixed for the route.
    val pages = if (route.stage == OnboardingStage.Intro) IntroPages else WelcomePages
    // The pager reads its page count from the chosen list, so the last index below always matches
    // what is drawn.
    val pagerState = rememberPagerState { pages.size }
    val scope = rememberCoroutineScope()
    // Shared by Skip and by the last page's button, so both end the stage in the same way: the
    // seen flag is stored first, then the screen navigates.
    val finish: () -> Unit = {
        when (route.stage) {
            OnboardingStage.Intro -> onboarding.markIntroSeen()
            OnboardingStage.Welcome -> onboarding.markWelcomeSeen()
        }
        if (route.replay) {
            // A replay was opened over another screen, so it only goes back there and sends the
            // user nowhere new.
            navigator.pop()
        } else {
            // A first run goes on to the next step of sign-up: Auth after the intro, Home after
            // the welcome tour.
            navigator.clearAndNavigate(if (route.stage == OnboardingStage.Intro) Auth else Home)
        }
    }
    // Recomputed on each recomposition from the pager's current page; with the three intro pages,
    // lastIndex is 2, so page index 2 turns Next into Done.
    val isLastPage = pagerState.currentPage == pages.lastIndex

    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weight gives the pager all the height left above the button row, and each page fills
        // that space.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f).fillMaxWidth()) { index ->
            OnboardingPageContent(pages[index])
        }
        // Skip, the counter and the main button sit on one line no wider than the page content,
        // spaced to both ends.
        Row(
            modifier = Modifier.widthIn(max = 560.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Skip goes straight to finish, so skipping stores the same seen flag as reading every
            // page.
            TextButton(onClick = finish) { Text(stringResource(Res.string.onboarding_skip)) }
            // The counter is one-based: page index 0 of the two welcome pages shows "1 / 2".
            Text("${pagerState.currentPage + 1} / ${pages.size}", color = MaterialTheme.colorScheme.onSurfaceVariant)
            // scrollToNextPage suspends, so it runs in the composition's scope; on the last page
            // the button finishes the stage instead of scrolling.
            Button(onClick = { if (isLastPage) finish() else scope.launch { scrollToNextPage(pagerState) } }) {
                // The label follows isLastPage, so it reads Done exactly when a press will call
                // finish.
                Text(stringResource(if (isLastPage) Res.string.onboarding_done else Res.string.onboarding_next))
            }
        }
    }
}

/** One page: the illustration, then the title and body centred under it. */
@Composable
private fun OnboardingPageContent(page: OnboardingPage) {
    // The box fills the pager page and centres the column in both directions.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.widthIn(max = 560.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The icon is decorative and has no content description; the title below carries the
            // page's meaning.
            Icon(
                page.art.icon(),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(96.dp),
            )
            // Each title and body is resolved from its string resource at draw time, so the text
            // follows the app's current locale.
            Text(
                stringResource(page.title),
                style = MaterialTheme.typography.headlineMedium,
                textAlign = TextAlign.Center,
            )
            Text(
                stringResource(page.body),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** The icon drawn for each illustration kind. */
private fun OnboardingArt.icon(): ImageVector = when (this) {
    // Each illustration kind maps to one icon; the when has no else branch, so a new OnboardingArt
    // kind needs its own branch here before the code compiles.
    OnboardingArt.Library -> ViIcons.movie
    OnboardingArt.Playlist -> ViIcons.playlistAdd
    OnboardingArt.Remote -> ViIcons.tv
    OnboardingArt.Dashboard -> ViIcons.home
    OnboardingArt.ContinueWatching -> ViIcons.history
}
