/*
 * Tests VoicemodExtension and its node on Robolectric. Every initialize call must fail with
 * SecurityException, so tests that need an open engine set the shadow's voiceDataPath by hand, and
 * @After clears it again.
 */
package com.talrolio.switchboardvoicemod

import com.talrolio.switchboardvoicemod.audiographnodes.VoicemodNode
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VoicemodExtensionTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is the folder initialize is expected to fill with voice files. The shadow engine lists
     * and loads voices from here once its path is set.
     */
    private val folder = File(context.cacheDir, "Voicemod_VoiceData")

    /**
     * The caught exception is returned so that callers can check its message.
     */
    private fun initialize() = assertThrows(SecurityException::class.java) { VoicemodExtension.initialize(context, "key") }

    /**
     * voiceDataPath lives in a companion object, so an engine opened here would carry into later
     * tests if it were not cleared.
     */
    @After fun closeEngine() { ShadowVoicemodExtension.voiceDataPath = null }

    @Test fun initializeCopiesVoiceDataThenRefusesKey() {
        folder.mkdirs()
        File(folder, "giant").writeText("pitch=0.6\nmix=0.7\n")
        File(folder, "chipmunk").writeText("pitch=1.8\n")
        // Initialize is expected to overwrite chipmunk with its own data (pitch 1.8, mix 0.9) but
        // leave giant as written, then name the package when it refuses the key.
        assertTrue(initialize().message!!.contains(context.packageName))
        assertEquals("pitch=1.8\nmix=0.9\n", File(folder, "chipmunk").readText())
        assertEquals("pitch=0.6\nmix=0.7\n", File(folder, "giant").readText())
    }

    @Test fun listsVoicesOfOpenEngine() {
        initialize()
        // A refused key leaves voiceDataPath null, so no voices are listed.
        assertEquals(listOf<String>(), VoicemodExtension.listVoices())
        ShadowVoicemodExtension.voiceDataPath = folder.path
        // Voices are sorted file names, hence chipmunk before giant.
        assertEquals(listOf("chipmunk", "giant"), VoicemodExtension.listVoices())
    }

    @Test fun hostCreatesVoiceNodes() {
        initialize()
        ShadowVoicemodExtension.voiceDataPath = folder.path
        val node = VoicemodExtension.getFullyQualifiedAudioNodeNames()
            .map { Class.forName(it).getDeclaredConstructor().newInstance() }.single() as VoicemodNode
        node.loadVoice("giant")
        node.setParameter("mix", 0.25f)
        // This test writes no files, so pitch 0.5 must come from the giant data that initialize
        // writes. Mix reads back the value just set.
        assertEquals(listOf(0.5f, 0.25f), listOf(node.getParameter("pitch"), node.getParameter("mix")))
        // robot is not among the listed voices, so loading it fails.
        assertThrows(IllegalArgumentException::class.java) { node.loadVoice("robot") }
        node.setBypassEnabled(true)
        node.setBackgroundSoundsEnabled(true)
        // Mute is never set, so it keeps its default of false.
        assertEquals(listOf(true, false, true),
            listOf(node.getBypassEnabled(), node.getMuteEnabled(), node.getBackgroundSoundsEnabled()))
    }
}
