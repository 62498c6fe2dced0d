// Stand-in for the native voice engine (library SwitchboardVoicemod): Robolectric shadows; no audio is changed.
package com.talrolio.switchboardvoicemod

import com.talrolio.switchboardvoicemod.audiographnodes.VoicemodNode
import org.robolectric.annotation.*
import java.io.File

@Implements(VoicemodExtension::class)
class ShadowVoicemodExtension {
    companion object {
        /** The open engine's voice data folder; no key opens it here. */
        var voiceDataPath: String? = null

        @JvmStatic @Implementation
        fun initializeNative(voicemodClientKey: String, packageName: String, voiceDataPath: String): Unit =
            throw SecurityException("Client key refused for $packageName")

        @JvmStatic @Implementation fun listVoices() = voiceDataPath?.let { File(it).list()?.sorted() } ?: emptyList()
    }
}

@Implements(VoicemodNode::class)
class ShadowVoicemodNode {
    private lateinit var parameters: MutableMap<String, Float>
    private var bypass = false
    private var mute = false
    private var backgroundSounds = false

    @Implementation fun init() { parameters = mutableMapOf() }
    @Implementation fun loadVoice(voiceName: String) {
        require(voiceName in ShadowVoicemodExtension.listVoices()) { "Unknown voice $voiceName" }
        parameters = File(ShadowVoicemodExtension.voiceDataPath, voiceName).readLines()
            .associate { it.substringBefore('=') to it.substringAfter('=').toFloat() }.toMutableMap()
    }
    @Implementation fun getBypassEnabled() = bypass
    @Implementation fun setBypassEnabled(enabled: Boolean) { bypass = enabled }
    @Implementation fun getMuteEnabled() = mute
    @Implementation fun setMuteEnabled(enabled: Boolean) { mute = enabled }
    @Implementation fun getBackgroundSoundsEnabled() = backgroundSounds
    @Implementation fun setBackgroundSoundsEnabled(enabled: Boolean) { backgroundSounds = enabled }
    @Implementation fun setParameter(parameter: String, value: Float) { parameters[parameter] = value }
    @Implementation fun getParameter(parameter: String) = parameters.getValue(parameter)
}
