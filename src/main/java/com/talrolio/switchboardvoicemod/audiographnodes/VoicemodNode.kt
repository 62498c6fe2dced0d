/*
 * Audio graph node whose voice loading, bypass, mute, background sounds and named float parameters
 * are all handled in native code.
 */
package com.talrolio.switchboardvoicemod.audiographnodes

import com.talrolio.switchboard.sdk.audiograph.AudioProcessorNode

class VoicemodNode: AudioProcessorNode() {
    external fun init()

    /**
     * Native setup runs during construction, before any other method on the node can be called.
     */
    init {
        init()
    }

    external fun loadVoice(voiceName: String)

    external fun getBypassEnabled(): Boolean
    external fun setBypassEnabled(enabled: Boolean)

    external fun getMuteEnabled(): Boolean
    external fun setMuteEnabled(enabled: Boolean)

    external fun getBackgroundSoundsEnabled(): Boolean
    external fun setBackgroundSoundsEnabled(enabled: Boolean)

    external fun setParameter(parameter: String, value: Float)
    external fun getParameter(parameter: String): Float
}
