package com.zalledor.viplayer.domain.model

/** Billing periods of a premium subscription. */
enum class PremiumPeriod { MONTH, YEAR, OTHER }
