/*
 * A temporary folder that stands as the user's home for one test, so that the database and the
 * other files the program keeps under the home folder start fresh and are deleted afterwards.
 */
package com.zalledor.viplayer

import org.junit.rules.TemporaryFolder

/** Points `user.home` at a fresh folder before each test and back at the real one after it. */
class TemporaryHome : TemporaryFolder() {
    private lateinit var previousHome: String

    override fun before() {
        super.before()
        previousHome = System.getProperty("user.home")
        System.setProperty("user.home", root.path)
    }

    override fun after() {
        System.setProperty("user.home", previousHome)
        super.after()
    }
}
