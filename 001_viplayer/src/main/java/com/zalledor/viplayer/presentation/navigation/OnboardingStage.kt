/*
 * Serializable onboarding stages that an Onboarding route can carry.
 */
package com.zalledor.viplayer.presentation.navigation

import kotlinx.serialization.Serializable

@Serializable
enum class OnboardingStage { Intro, Welcome }
