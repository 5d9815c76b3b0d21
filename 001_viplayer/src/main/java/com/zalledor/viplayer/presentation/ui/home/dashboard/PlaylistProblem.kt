/*
 * Turns a playlist verification result into an optional banner model, so that a problem is
 * produced only for invalid playlists.
 */
package com.zalledor.viplayer.presentation.ui.home.dashboard

import com.zalledor.viplayer.domain.repository.IptvVerification

/**
 * Presentation-side decision model for the Home banner, derived from an
 * [IptvVerification] result.
 */
data class PlaylistProblem(
	val reason: String? = null,
)

/**
 * Maps a verification result to a presentation problem. [IptvVerification.Valid]
 * and [IptvVerification.Unknown] yield null; only [IptvVerification.Invalid]
 * produces a problem, with a blank reason dropped.
 */
fun playlistProblemFor(verification: IptvVerification): PlaylistProblem? = when (verification) {
	/**
	 * With no else branch, this when must cover every IptvVerification case, so adding a case
	 * forces this mapping to be updated.
	 */
	IptvVerification.Valid -> null
	is IptvVerification.Invalid -> PlaylistProblem(
		reason = verification.reason?.takeIf { it.isNotBlank() },
	)

	IptvVerification.Unknown -> null
}
