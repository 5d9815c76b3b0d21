/*
 * Draws the Splash route and leaves it: while a spinner shows, MainViewModel works out where the
 * user starts (Auth with no stored session, IptvSelect with no chosen playlist, Home otherwise),
 * OnboardingStore turns a first Auth into the intro, and the back stack is replaced by that route.
 */
package com.zalledor.viplayer.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.onboarding.OnboardingStore
import com.zalledor.viplayer.presentation.ui.main.MainViewModel
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/** The start screen; it stays only until the start route is known. */
@Composable
fun ShellSplashScreen(
    viewModel: MainViewModel = koinViewModel(),
    onboarding: OnboardingStore = koinInject(),
) {
    LaunchedEffect(Unit) {
        // No route from the interactor counts as signed out.
        val route = viewModel.getStartRoute() ?: Auth
        viewModel.clearAndNavigate(onboarding.routeWithIntro(route))
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}
