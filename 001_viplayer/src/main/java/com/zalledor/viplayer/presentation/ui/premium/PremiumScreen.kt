/*
 * Renders the premium purchase screen: an optional active-subscription card, a fixed feature list,
 * one clickable card per plan, and store or management hints. Plans come from the
 * composition-local catalog when one is present. Otherwise they come from a remembered flow of
 * price-less tiers built by defaultPlansWithoutPrices. Either source is collected as state, so
 * cards recompose when the list changes. Subscription state is read from the injected
 * PremiumRepository and only decides whether the status card and manage hint appear. Each plan
 * card turns a PremiumPlan into a label and either a price line or a fallback text, and reports
 * taps through onPurchase with the plan's productId.
 */
package com.zalledor.viplayer.presentation.ui.premium

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import com.zalledor.viplayer.core.ViIcons
import com.zalledor.viplayer.domain.model.PremiumPeriod
import com.zalledor.viplayer.domain.model.PremiumProducts
import com.zalledor.viplayer.domain.model.PremiumStatus
import com.zalledor.viplayer.domain.repository.PremiumRepository
import com.zalledor.viplayer.shared.resources.Res
import com.zalledor.viplayer.shared.resources.content_desc_back
import com.zalledor.viplayer.shared.resources.premium_active_cancelled
import com.zalledor.viplayer.shared.resources.premium_active_no_expiry
import com.zalledor.viplayer.shared.resources.premium_active_title
import com.zalledor.viplayer.shared.resources.premium_active_until
import com.zalledor.viplayer.shared.resources.premium_feature_ad_free
import com.zalledor.viplayer.shared.resources.premium_feature_cast
import com.zalledor.viplayer.shared.resources.premium_feature_downloads
import com.zalledor.viplayer.shared.resources.premium_feature_tv
import com.zalledor.viplayer.shared.resources.premium_manage_hint
import com.zalledor.viplayer.shared.resources.premium_period_month
import com.zalledor.viplayer.shared.resources.premium_period_year
import com.zalledor.viplayer.shared.resources.premium_plan_badge_best_value
import com.zalledor.viplayer.shared.resources.premium_plan_monthly_label
import com.zalledor.viplayer.shared.resources.premium_plan_yearly_label
import com.zalledor.viplayer.shared.resources.premium_price_loading
import com.zalledor.viplayer.shared.resources.premium_price_per_period
import com.zalledor.viplayer.shared.resources.premium_price_unknown
import com.zalledor.viplayer.shared.resources.premium_store_unavailable
import com.zalledor.viplayer.shared.resources.premium_subtitle
import com.zalledor.viplayer.shared.resources.premium_title
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Subscription plans + feature list. Plans/prices come from the [LocalPremiumPlanCatalog]
 * when one is provided; without a catalog the screen shows static tiers without prices.
 */
@Composable
fun PremiumScreen(
    onBack: () -> Unit,
    onPurchase: (productId: String) -> Unit
) {
    // A null catalog drives three things below: the plan source, the price fallback wording and
    // the store-unavailable notice.
    val catalog = LocalPremiumPlanCatalog.current
    // Remembered so the same flow instance survives recomposition; otherwise collectAsState would
    // receive a new flow on every recomposition.
    val fallback = remember { MutableStateFlow(defaultPlansWithoutPrices()) }
    // Both branches of the elvis are state flows, so collectAsState needs no initial value and
    // shows the current list on the first frame.
    val plans by (catalog?.plans ?: fallback).collectAsState()
    // Keyed on the catalog, so refresh runs when the screen enters composition and again only if a
    // different catalog is provided. With no catalog the effect does nothing.
    LaunchedEffect(catalog) { catalog?.refresh() }

    val premiumRepository = koinInject<PremiumRepository>()
    // Collected as state so the status card and manage hint appear or disappear as soon as the
    // repository's status changes.
    val status by premiumRepository.premiumStatus.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(ViIcons.back, contentDescription = stringResource(Res.string.content_desc_back))
                    }
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The status card is shown only for premium users; otherwise the screen starts
            // directly with the title.
            if (status.isPremium) {
                PremiumStatusCard(status = status)
                Spacer(Modifier.height(24.dp))
            }

            Text(
                text = stringResource(Res.string.premium_title),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium
            )

            Spacer(Modifier.height(4.dp))

            Text(
                text = stringResource(Res.string.premium_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(Modifier.height(24.dp))

            // The four feature rows are fixed and do not depend on the plans or the subscription
            // status.
            PremiumFeatureItem(stringResource(Res.string.premium_feature_ad_free))
            PremiumFeatureItem(stringResource(Res.string.premium_feature_downloads))
            PremiumFeatureItem(stringResource(Res.string.premium_feature_cast))
            PremiumFeatureItem(stringResource(Res.string.premium_feature_tv))

            Spacer(Modifier.height(24.dp))

            // A spacer goes before every card except the first, so n plans get n-1 gaps of 12 dp;
            // for example, two plans get a single gap.
            plans.forEachIndexed { index, plan ->
                if (index > 0) Spacer(Modifier.height(12.dp))
                PremiumPlanCard(
                    plan = plan,
                    recommended = plan.productId == "yearly",
                    priceFallback = when {
                        // This text is used only when a plan has no displayPrice. Without a
                        // catalog, prices can never arrive, so the unknown-price text is shown.
                        // With a catalog, a missing price is treated as still loading.
                        catalog == null -> stringResource(Res.string.premium_price_unknown)
                        else -> stringResource(Res.string.premium_price_loading)
                    },
                    onClick = { onPurchase(plan.productId) }
                )
            }

            // This notice accompanies the price-less fallback plans and appears only when no
            // catalog is provided.
            if (catalog == null) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(Res.string.premium_store_unavailable),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            if (status.isPremium) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(Res.string.premium_manage_hint),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Tiers from [PremiumProducts.ALL] without prices, used when no plan catalog is provided.
 */
private fun defaultPlansWithoutPrices(): List<PremiumPlan> =
    PremiumProducts.ALL.map { id ->
        PremiumPlan(
            productId = id,
            formattedPrice = null,
            period = PremiumProducts.periodOf(id) ?: PremiumPeriod.OTHER
        )
    }

/**
 * Builds the subscription summary from PremiumStatus. The expiry date, and whether the status
 * string equals "canceled", together choose one of three detail texts.
 */
@Composable
private fun PremiumStatusCard(status: PremiumStatus) {
    val until = status.premiumUntil
    // The comparison is exact and case-sensitive, so any other status value falls through to the
    // normal active-until text.
    val cancelled = status.subscriptionStatus == "canceled"
    // Branch order matters here. A missing expiry wins over cancellation, so a cancelled
    // subscription without premiumUntil still shows the no-expiry text. A date combined with
    // "canceled" shows the cancelled wording with that formatted date.
    val detail = when {
        until == null -> stringResource(Res.string.premium_active_no_expiry)
        cancelled -> stringResource(Res.string.premium_active_cancelled, formatPremiumDate(until))
        else -> stringResource(Res.string.premium_active_until, formatPremiumDate(until))
    }
    // The primary container colour sets this card apart from the plan cards below it.
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.premium_active_title),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = detail,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * One check-marked row of the feature list. The icon has a null content description, so
 * accessibility services announce only the text.
 */
@Composable
fun PremiumFeatureItem(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = ViIcons.checkCircle,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(12.dp))
        Text(
            text = text,
            fontSize = 16.sp
        )
    }
}

/**
 * A single plan tile; the whole card is clickable and calls onClick, which PremiumScreen maps to
 * onPurchase with this plan's productId.
 */
@Composable
fun PremiumPlanCard(
    plan: PremiumPlan,
    recommended: Boolean,
    priceFallback: String,
    onClick: () -> Unit
) {
    // The ids "monthly" and "yearly" get localized labels. Any other id shows the plan's title, or
    // the raw productId when the title is null.
    val label = when (plan.productId) {
        "monthly" -> stringResource(Res.string.premium_plan_monthly_label)
        "yearly" -> stringResource(Res.string.premium_plan_yearly_label)
        else -> plan.title ?: plan.productId
    }
    // OTHER yields no period text, which makes the price below appear on its own instead of as
    // price per period.
    val periodText = when (plan.period) {
        PremiumPeriod.MONTH -> stringResource(Res.string.premium_period_month)
        PremiumPeriod.YEAR -> stringResource(Res.string.premium_period_year)
        PremiumPeriod.OTHER -> null
    }
    // The recommended flag only switches the container colour and adds the badge; the click
    // behaviour is the same for every card.
    ElevatedCard(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = if (recommended) {
            CardDefaults.elevatedCardColors(
                containerColor = MaterialTheme.colorScheme.secondaryContainer
            )
        } else {
            CardDefaults.elevatedCardColors()
        }
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (recommended) {
                Text(
                    text = stringResource(Res.string.premium_plan_badge_best_value),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Text(
                text = label,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            val price = plan.displayPrice
            // There are three cases. A price with a MONTH or YEAR period uses the per-period
            // string, for example a yearly price followed by the year text. A price with OTHER is
            // shown alone. No price shows priceFallback in a muted colour and smaller style.
            when {
                price != null && periodText != null -> {
                    Text(
                        text = stringResource(Res.string.premium_price_per_period, price, periodText),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center
                    )
                }
                price != null -> Text(
                    text = price,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center
                )
                else -> Text(
                    text = priceFallback,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
