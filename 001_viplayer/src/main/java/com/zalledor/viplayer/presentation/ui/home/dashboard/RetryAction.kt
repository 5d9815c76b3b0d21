/*
 * Exposes the view model's retry as a () -> Unit callback.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

internal class RetryAction(private val viewModel: HomeDashboardViewModel) : () -> Unit {
    override fun invoke() = viewModel.retry()
}
