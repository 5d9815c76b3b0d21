/*
 * This callback takes the chosen reaction and passes it unchanged to the view model's react
 * method.
 */
package com.zalledor.viplayer.presentation.ui.detail

import com.zalledor.viplayer.domain.model.ReactionValue

internal class ReactAction(private val viewModel: SeriesDetailViewModel) : (ReactionValue) -> Unit {
    override fun invoke(reaction: ReactionValue) {
        viewModel.react(reaction)
    }
}
