/*
 * The intro through OnboardingScreen: paging to the last page and finishing stores the intro flag
 * and leaves for sign-in, so the start route no longer turns Auth into the intro.
 */
package com.zalledor.viplayer.presentation.ui.onboarding

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.presentation.navigation.Auth
import com.zalledor.viplayer.presentation.navigation.NavigatorImpl
import com.zalledor.viplayer.presentation.navigation.Onboarding
import com.zalledor.viplayer.presentation.navigation.OnboardingStage
import com.zalledor.viplayer.presentation.onboarding.OnboardingStore
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class OnboardingScreenTest {

    @Test
    fun finishingTheIntroStoresItAndGoesToSignIn() = runComposeUiTest {
        // A fresh store has no intro flag, so routeWithIntro still turns Auth into the intro.
        val store = OnboardingStore(PreferencesSettingsStore(null))
        val intro = Onboarding(OnboardingStage.Intro)
        assertEquals(intro, store.routeWithIntro(Auth))
        // The navigator works on this stack, so the test can read where finishing leads.
        val backStack = NavBackStack<NavKey>(intro)
        setContent { OnboardingScreen(intro, NavigatorImpl().apply { setBackstack(backStack) }, store) }

        // Two Next clicks reach the last page, whose button reads Get started.
        onNodeWithText("Next").performClick()
        onNodeWithText("Next").performClick()
        onNodeWithText("Get started").performClick()
        // The intro is replaced by Auth, not left under it.
        assertEquals(listOf<NavKey>(Auth), backStack.toList())
        // With the flag stored, Auth now comes back unchanged.
        assertEquals(Auth, store.routeWithIntro(Auth))
    }
}
