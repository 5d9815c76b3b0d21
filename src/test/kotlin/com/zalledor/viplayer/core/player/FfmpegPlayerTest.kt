/*
 * The default desktop engine, FFmpeg through JavaCV, made by its real factory: it plays a short
 * clip made here with the ffmpeg command (position advances, pause holds it, a seek back restarts
 * from the target), and an address nothing answers ends in a player error. Runs without a display.
 */
package com.zalledor.viplayer.core.player

import com.zalledor.viplayer.core.player.ffmpeg.FfmpegVideoPlayerFactory
import java.io.File
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicReference
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class FfmpegPlayerTest {

    private fun waitFor(what: String, timeoutMs: Long = 10_000, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!check()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting: $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun playsPausesAndSeeksAClip() {
        val dir = Files.createTempDirectory("viplayer-clip").toFile()
        val clip = File(dir, "clip.mp4")
        val ffmpeg = ProcessBuilder(
            "ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x90:rate=25",
            "-t", "3", clip.absolutePath
        ).inheritIO().start()
        assertEquals(0, ffmpeg.waitFor())

        val player = FfmpegVideoPlayerFactory().create(false)
        try {
            player.setMedia(clip.absolutePath)
            player.play()
            waitFor("playback past 600 ms") { player.positionMs.value > 600 }
            assertEquals(PlayerState.READY, player.state.value)
            assertTrue(player.isPlaying.value)
            assertTrue(player.isSeekable)

            player.pause()
            Thread.sleep(300)
            val paused = player.positionMs.value
            Thread.sleep(600)
            assertEquals(paused, player.positionMs.value)
            assertFalse(player.isPlaying.value)

            // Without the seek the decoder would go on past `paused`.
            player.seekTo(0)
            player.play()
            waitFor("frames from the seek target") { player.positionMs.value in 1 until paused }
        } finally {
            player.release()
            dir.deleteRecursively()
        }
    }

    @Test
    fun unreachableStreamReportsAnError() {
        val error = AtomicReference<PlayerError?>()
        val player = FfmpegVideoPlayerFactory().create(false)
        try {
            player.listener = object : PlayerListener {
                override fun onPlayerError(e: PlayerError) { error.set(e) }
            }
            player.setMedia("http://127.0.0.1:1/none.mp4")
            player.play()
            waitFor("player error") { error.get() != null }
            assertTrue(error.get()!!.message.startsWith("This stream is unavailable"), error.get()!!.message)
            assertEquals(PlayerState.IDLE, player.state.value)
        } finally {
            player.release()
        }
    }
}
