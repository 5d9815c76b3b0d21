/*
 * Reads the bundled Compose resources through the accessors, as the screens do, so a missing or
 * misplaced resource file, or a record offset out of step with the .cvr file, fails the build.
 */
package com.zalledor.viplayer.shared.resources

import java.util.Locale
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getDrawableResourceBytes
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.getSystemResourceEnvironment

class ResourcesTest {

    @Test
    fun stringsPluralsAndDrawablesResolveFromTheClassPath() = runBlocking<Unit> {
        Locale.setDefault(Locale.US)
        assertEquals("Season 2", getString(Res.string.season_label, 2))
        assertEquals("1 result", getPluralString(Res.plurals.search_results_count, 1, 1))
        assertEquals("7 results", getPluralString(Res.plurals.search_results_count, 7, 7))

        // Every collected string decodes from its own record.
        val strings = Res.getAllStringResources()
        assertEquals(215, strings.size)
        strings.values.forEach { assertTrue(getString(it).isNotBlank(), it.key) }

        val environment = getSystemResourceEnvironment()
        val png = getDrawableResourceBytes(environment, Res.drawable.placeholder)
        assertContentEquals("\u0089PNG".map { it.code.toByte() }, png.take(4))
        assertTrue(getDrawableResourceBytes(environment, Res.drawable.four_dot).isNotEmpty())
        // The window icon both desktop entries load by name from the class path root.
        assertNotNull(javaClass.getResource("/viplayer.png"))
    }
}
