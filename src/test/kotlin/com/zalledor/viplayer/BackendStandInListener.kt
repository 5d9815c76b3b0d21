/*
 * Test plumbing: a Surefire run listener that starts the backend stand-in once for the test JVM,
 * before any test class runs, and points the `viplayer.backend.url` property at it. The program
 * reads that property once, when its HTTP client code is first loaded, so it has to be set before
 * the first test touches that code; tests that talk to the backend read the address from it.
 */
package com.zalledor.viplayer

import com.zalledor.viplayer.stubs.BackendStandIn
import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import java.nio.file.Paths

/** Starts [backend] when the test run starts. */
class BackendStandInListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        backendUrl
    }

    companion object {
        /** The stand-in, started on a free loopback port on first use. */
        val backend: BackendStandIn by lazy { BackendStandIn(0, Paths.get("stubs/data/sports.json")) }

        /** The stand-in's address, also set as `viplayer.backend.url`. */
        val backendUrl: String by lazy {
            "http://127.0.0.1:${backend.port}/".also { System.setProperty("viplayer.backend.url", it) }
        }
    }
}
