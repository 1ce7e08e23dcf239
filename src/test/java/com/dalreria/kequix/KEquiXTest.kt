package com.dalreria.kequix

import java.io.File
import java.net.URLClassLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric like every test that reaches KEquiX: a JNI library binds to one class loader.
@RunWith(RobolectricTestRunner::class)
class KEquiXTest {
    @Test
    fun solverLoadsSolvesAndBenchmarks() {
        assertTrue(KEquiX.libraryLoaded)
        val solver = KEquiX()
        val challenge = ByteArray(32) { it.toByte() }
        val nonce = ByteArray(8) { 7 }

        assertEquals(solver.solve(challenge, nonce), solver.solve(challenge, nonce))
        assertTrue(solver.benchmark(2, 4, 6, false) > 0.0)
    }

    @Test
    fun missingLibraryLeavesSolverUnloaded() {
        val loader = object : URLClassLoader(arrayOf(File("target/classes").toURI().toURL()), null) {
            override fun findLibrary(libname: String) = File("missing", System.mapLibraryName(libname)).absolutePath
        }
        val solverClass = Class.forName(KEquiX::class.java.name, true, loader)

        assertFalse(solverClass.getField("libraryLoaded").getBoolean(null))
    }
}
