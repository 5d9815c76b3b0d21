/*
 * Shows no ad: it calls onAdClosed at once and never calls onAdShown.
 */
package com.zalledor.viplayer.presentation.ui.detail

object ImmediateInterstitialAdPresenter : InterstitialAdPresenter {
    override fun showAd(onAdShown: () -> Unit, onAdClosed: () -> Unit) {
        onAdClosed()
    }
}
