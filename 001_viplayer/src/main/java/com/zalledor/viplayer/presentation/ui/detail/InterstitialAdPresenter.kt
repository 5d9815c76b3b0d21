/*
 * Declares how an ad is shown, with one callback for when it appears and one for when it closes.
 */
package com.zalledor.viplayer.presentation.ui.detail

interface InterstitialAdPresenter {
    fun showAd(onAdShown: () -> Unit, onAdClosed: () -> Unit)
}
