/*
 * Rules in core and di that later jobs rest on: how a sports kickoff is shown, which video
 * engine a platform and a requested name give, and that privacy consent stays undecided until the
 * user chooses.
 */
package com.zalledor.viplayer.core

import com.zalledor.viplayer.core.privacy.SettingsStorePrivacyChoicesStore
import com.zalledor.viplayer.core.settings.PreferencesSettingsStore
import com.zalledor.viplayer.core.sports.SportsClockStyle
import com.zalledor.viplayer.core.sports.SportsTimeFormatter
import com.zalledor.viplayer.core.sports.SportsTimeLabels
import com.zalledor.viplayer.di.Engine
import com.zalledor.viplayer.di.selectEngine
import kotlinx.datetime.TimeZone
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull

/**
 * Each test feeds fixed instants and fixed availability flags, so the results never depend on the
 * wall clock or on which engines the machine has installed.
 */
class CoreRulesTest {

    /**
     * Istanbul plays the device's zone; the assertions below expect it to be labelled UTC+3.
     */
    private val istanbul = TimeZone.of("Europe/Istanbul")

    @Test
    fun sportsKickoffIsShownInTheDeviceZone() {
        // 16:00Z is 19:00 in Istanbul, and "now" is 09:00Z the day before (12:00 local), so the
        // kickoff falls on the next local day.
        val kickoff = SportsTimeFormatter.parseInstantMillis("2026-07-17T16:00:00Z")!!
        val now = SportsTimeFormatter.parseInstantMillis("2026-07-16T09:00:00Z")!!
        val labels = SportsTimeLabels.English

        // The event's own zone, London, differs from the device zone, so the result is expected to
        // carry a "Tomorrow" day label and a "UTC+3" zone label.
        val h12 = SportsTimeFormatter.format(kickoff, now, istanbul, SportsClockStyle.H12, labels, eventZone = "Europe/London")
        assertEquals("7:00 PM", h12.time)
        assertEquals("Tomorrow", h12.day)
        assertEquals("UTC+3", h12.zone)

        // With now equal to the kickoff, the day label is expected to be absent; an event offset
        // of 10_800 s (3 h) equals the device offset, so no zone label is expected either.
        val sameZone = SportsTimeFormatter.format(kickoff, kickoff, istanbul, SportsClockStyle.H24, labels, eventOffsetSeconds = 10_800)
        assertEquals("19:00", sameZone.time)
        assertNull(sameZone.day)
        assertNull(sameZone.zone)

        // Five days ahead (22 July) is expected to show as a dd.MM.yyyy date rather than a
        // relative word.
        val later = SportsTimeFormatter.format(kickoff + 5 * 86_400_000L, now, istanbul, SportsClockStyle.H24, labels)
        assertEquals("22.07.2026", later.day)
        // An offset of -05:30 is -(5 × 3600 + 30 × 60) = -19_800 s; a "Z" suffix is expected to
        // give null, not zero, and text that is not a timestamp is expected to give null rather
        // than throw.
        assertEquals(-19_800, SportsTimeFormatter.parseOffsetSeconds("2026-07-17T10:00:00-05:30"))
        assertNull(SportsTimeFormatter.parseOffsetSeconds("2026-07-17T10:00:00Z"))
        assertNull(SportsTimeFormatter.parseInstantMillis("tonight"))
    }

    @Test
    fun engineFallsBackToFfmpegWhereTheRequestedOneIsMissing() {
        // Cases: a requested engine that is available is used, an unavailable one falls to FFMPEG
        // even when MPV is present, and "mediamp" off Windows gives FFMPEG; with no name, Windows
        // gives MEDIAMP, elsewhere MPV if present, else FFMPEG even with VLC present.
        assertEquals(Engine.VLC, selectEngine("VLC", isWindows = false, isMacArm = false, mpvAvailable = false, vlcAvailable = true))
        assertEquals(Engine.FFMPEG, selectEngine("vlc", isWindows = false, isMacArm = false, mpvAvailable = true, vlcAvailable = false))
        assertEquals(Engine.FFMPEG, selectEngine("mediamp", isWindows = false, isMacArm = false, mpvAvailable = true, vlcAvailable = true))
        assertEquals(Engine.MEDIAMP, selectEngine("", isWindows = true, isMacArm = false, mpvAvailable = true, vlcAvailable = true))
        assertEquals(Engine.MPV, selectEngine("", isWindows = false, isMacArm = false, mpvAvailable = true, vlcAvailable = true))
        assertEquals(Engine.FFMPEG, selectEngine("", isWindows = false, isMacArm = false, mpvAvailable = false, vlcAvailable = true))
    }

    @Test
    fun privacyConsentIsUndecidedUntilChosenAndAgainAfterAReset() {
        // A fresh store is expected to report decided false and analytics false; after a reset it
        // is expected to return to that same state.
        val store = SettingsStorePrivacyChoicesStore(PreferencesSettingsStore(null))
        assertFalse(store.choices.value.decided)
        assertFalse(store.choices.value.analytics)
        store.setChoices(analytics = true, personalisedAds = false)
        assertEquals(true, store.choices.value.analytics)
        store.reset()
        assertFalse(store.choices.value.decided)
        assertFalse(store.choices.value.analytics)
    }
}
