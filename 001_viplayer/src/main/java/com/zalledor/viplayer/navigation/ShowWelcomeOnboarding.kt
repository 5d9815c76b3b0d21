/*
 * Navigation goes through the view model's clearAndNavigate, targeting the Welcome stage of
 * Onboarding.
 */
package com.zalledor.viplayer.navigation

import com.zalledor.viplayer.presentation.navigation.Onboarding
import com.zalledor.viplayer.presentation.navigation.OnboardingStage
import com.zalledor.viplayer.presentation.onboarding.OnboardingStore
import com.zalledor.viplayer.presentation.ui.main.MainViewModel

/** Navigates to the welcome onboarding when the store has a pending welcome to consume. */
internal fun showWelcomeOnboarding(
    onboarding: OnboardingStore?,
    viewModel: MainViewModel,
) {
    // A null store makes this null, which is not true, so nothing happens; the same holds when
    // consumeWelcome returns false.
    if (onboarding?.consumeWelcome() == true) {
        viewModel.clearAndNavigate(Onboarding(OnboardingStage.Welcome))
    }
}
