/*
 * Drives the extension under Robolectric: it tries to initialize with a client key, then builds
 * each advertised node class by reflection and toggles its mute flag.
 */
package com.talrolio.switchboardvoicemod

import com.talrolio.switchboardvoicemod.audiographnodes.VoicemodNode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class VoicemodExample {
    @Test fun run() {
        // A refused key only prints its message, so node creation below still runs.
        runCatching { VoicemodExtension.initialize(RuntimeEnvironment.getApplication(), "client-key") }
            .onFailure { println("Engine: ${it.message}") }
        for (name in VoicemodExtension.getFullyQualifiedAudioNodeNames()) {
            val node = Class.forName(name).getDeclaredConstructor().newInstance() as VoicemodNode
            node.setMuteEnabled(true)
            println("$name mute: ${node.getMuteEnabled()}")
        }
    }
}
