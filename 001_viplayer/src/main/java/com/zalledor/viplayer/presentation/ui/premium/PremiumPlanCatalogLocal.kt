@file:JvmName("PremiumPlanCatalogKt")

package com.zalledor.viplayer.presentation.ui.premium

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Supplies the platform [PremiumPlanCatalog] to the premium screen.
 *
 * Defaults to `null` when no catalog is provided.
 */
val LocalPremiumPlanCatalog: ProvidableCompositionLocal<PremiumPlanCatalog?> = staticCompositionLocalOf { null }
