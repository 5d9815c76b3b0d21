/*
 * Gives a sports feed's events through a plain accessor extension.
 */
package com.zalledor.viplayer.data.repository

import com.zalledor.viplayer.domain.model.SportsEventUi
import com.zalledor.viplayer.domain.model.SportsFeed

fun SportsFeed.eventsOrEmpty(): List<SportsEventUi> = events
