/*
 * Resolves the desktop version from a non-blank system property or the Implementation-Version
 * manifest attribute of the JAR holding this class. If neither gives a value, the Unavailable
 * fallback text is used.
 */
package com.zalledor.viplayer.presentation.ui.settings

import java.net.JarURLConnection
import java.net.URI

/** Reads the version from the VERSION_PROPERTY system property, falling back to the JAR manifest. */
class DesktopAppVersionProvider(
    private val version: String? = readVersion(),
) : AppVersionProvider {
    /**
     * The default argument runs readVersion once at construction, so later changes to the property
     * are not seen.
     */
    override fun appVersion(): String = version ?: AppVersionProvider.Unavailable.appVersion()

    companion object {
        const val VERSION_PROPERTY = "viplayer.version"
        const val MANIFEST_VERSION_ATTRIBUTE = "Implementation-Version"

        fun readVersion(): String? =
            System.getProperty(VERSION_PROPERTY)?.takeIf(String::isNotBlank)
                ?: readManifestVersion()

        fun readManifestVersion(): String? =
            runCatching {
                // A missing protection domain, code source or location ends the lookup with null.
                val location =
                    DesktopAppVersionProvider::class.java.protectionDomain
                        ?.codeSource
                        ?.location ?: return@runCatching null
                // Builds a jar: URL to the archive root, and any exception while opening it or
                // reading the manifest becomes null through getOrNull.
                val connection = URI("jar:$location!/").toURL().openConnection()
                (connection as? JarURLConnection)
                    ?.manifest
                    ?.mainAttributes
                    ?.getValue(MANIFEST_VERSION_ATTRIBUTE)
            }.getOrNull()?.takeIf(String::isNotBlank)
    }
}
