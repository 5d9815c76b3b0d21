/*
 * One onboarding page: title and body string resources plus its illustration.
 */
package com.zalledor.viplayer.presentation.ui.onboarding

import org.jetbrains.compose.resources.StringResource

internal data class OnboardingPage(
    val title: StringResource,
    val body: StringResource,
    val art: OnboardingArt,
)
