/*
 * Defines the fixed set of purchase-flow outcomes, each paired with the lowercase string used when
 * reporting it.
 */
package com.zalledor.viplayer.core.analytics

/** Outcome of the purchase flow using a stable wire name. */
enum class PurchaseOutcome(val wireName: String) {
    STARTED("started"),
    PURCHASED("purchased"),
    CANCELLED("cancelled"),
    PENDING("pending"),
    FAILED("failed"),
    RESTORED("restored"),
}
