/*
 * Forwards ad requests to a swappable presenter, which by default shows nothing and reports the
 * close immediately.
 */
package com.zalledor.viplayer.presentation.ui.detail

object InterstitialAdHelper {
    var presenter: InterstitialAdPresenter = ImmediateInterstitialAdPresenter

    /**
     * Passes a no-op shown callback, for callers that only react to the close.
     */
    fun showAd(onAdClosed: () -> Unit) {
        presenter.showAd(
            onAdShown = {},
            onAdClosed = onAdClosed
        )
    }

    fun showAd(onAdShown: () -> Unit, onAdClosed: () -> Unit) {
        presenter.showAd(onAdShown, onAdClosed)
    }
}
