// Stand-in for the host audio SDK's node type.
package com.talrolio.switchboard.sdk.audiograph

open class AudioProcessorNode
