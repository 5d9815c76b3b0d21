/*
 * Serializable onboarding route holding a stage and a replay flag, false by default.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
data class Onboarding(val stage: OnboardingStage, val replay: Boolean = false) : Route
