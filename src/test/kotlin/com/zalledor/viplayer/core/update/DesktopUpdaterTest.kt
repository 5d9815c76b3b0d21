/*
 * The desktop self-update job against a manifest and a package served over loopback HTTP: the
 * manifest named by the viplayer.update.manifest property offers a newer version, and a package
 * whose SHA-256 does not match the manifest is refused and removed.
 */
package com.zalledor.viplayer.core.update

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import java.io.File
import java.net.InetSocketAddress
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * The manifest and the package both come from one loopback server, so the updater's real HTTP code
 * runs without any outside network.
 */
class DesktopUpdaterTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Port 0 lets the system pick a free port; the manifest address is built from
     * server.address.port, and the server is stopped in close.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }

    @After
    fun close() {
        server.stop(0)
        // The property is process-wide, so it is cleared to keep later tests in the same JVM from
        // reading this manifest.
        System.clearProperty(DesktopUpdater.MANIFEST_PROPERTY)
    }

    /**
     * Each context answers 200 with a known body length, then closes the response stream.
     */
    private fun serve(path: String, body: ByteArray) = server.createContext(path) { exchange ->
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    @Test
    fun newerManifestIsOfferedAndAPackageWithTheWrongChecksumIsRefused() = runBlocking {
        val platform = DesktopUpdater.platformAssetKey()
        // The asset url is relative, so the package is only reached if it is resolved against the
        // manifest's /desktop/ address; its sha256 does not match the served bytes.
        serve("/desktop/latest.json", """{"versionName":"2.0.0","versionCode":46,"notes":"Faster guide",
            "assets":{"$platform":{"url":"viplayer-2.0.0.pkg","sha256":"${"0".repeat(64)}"}}}""".toByteArray())
        serve("/desktop/viplayer-2.0.0.pkg", "package bytes".toByteArray())
        System.setProperty(DesktopUpdater.MANIFEST_PROPERTY, "http://127.0.0.1:${server.address.port}/desktop/latest.json")
        // The current code, 45, is below the manifest's 46, so an update should be offered.
        val updater = DesktopUpdater(currentVersionCode = 45, currentVersionName = "1.9.0", installDir = folder.root)

        updater.checkIfDue()
        // The first state past Idle and Checking is taken; the timeout turns a stalled check into
        // a failure instead of a hang.
        val offered = withTimeout(15_000) { updater.state.first { it !is UpdateState.Idle && it !is UpdateState.Checking } }
        assertEquals(UpdateState.Available("2.0.0", 46, "Faster guide"), offered)

        updater.download()
        val result = withTimeout(15_000) { updater.state.first { it is UpdateState.Failed || it is UpdateState.Ready } }
        assertTrue(result is UpdateState.Failed && "checksum" in result.message, result.toString())
        // A refused package must not be left in the install folder.
        assertFalse(File(folder.root, "viplayer-2.0.0.pkg").exists())
    }
}
