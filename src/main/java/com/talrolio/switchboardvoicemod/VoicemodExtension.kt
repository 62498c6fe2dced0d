/*
 * Sets up a native voice-changing library for the Switchboard SDK and reports its audio node
 * classes to the SDK. Loading the object loads the native library. initialize then copies the
 * bundled VoiceData assets into a folder in the app cache, and only afterwards hands the client
 * key, package name and that folder's path to native code. getFullyQualifiedAudioNodeNames passes
 * on the list built in Nodes.kt.
 */
package com.talrolio.switchboardvoicemod

import android.content.Context

import com.talrolio.switchboard.sdk.SwitchboardSDKExtension
import com.talrolio.switchboardvoicemod.audiographnodes.getNodes

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object VoicemodExtension: SwitchboardSDKExtension {

    /**
     * Runs on first access to the object, so the native library is loaded before any external
     * function here can be called.
     */
    init {
        System.loadLibrary("SwitchboardVoicemod")
    }

    @JvmStatic
    external fun initializeNative(voicemodClientKey: String, packageName: String, voiceDataPath: String)

    @JvmStatic
    external fun listVoices(): List<String>

    /**
     * Streams the asset to the destination in 1024-byte chunks, returning true on success and
     * false after printing the stack trace of any IOException.
     */
    private fun copyAssetFileToDirectory(context: Context, assetFilePath: String, destinationFile: File): Boolean {
        val assetManager = context.assets
        return try {
            val inputStream: InputStream = assetManager.open(assetFilePath)

            destinationFile.createNewFile()
            val outputStream = FileOutputStream(destinationFile)

            val buffer = ByteArray(1024)
            var length = 0
            // Read chunks until the end of the asset stream
            inputStream.use { outputStream.use {
                // read returns -1 at end of stream, so the loop ends there.
                while (inputStream.read(buffer).also { length = it } > 0)
                    outputStream.write(buffer, 0, length)
            } }

            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    private fun getVoiceDataFolder(context: Context): File {
        val tempDir = context.cacheDir
        return File(tempDir, "Voicemod_VoiceData")
    }

    private fun copyVoiceDataIfNeeded(context: Context) {
        val voiceDataFolder = getVoiceDataFolder(context)

        if (!voiceDataFolder.exists()) {
            voiceDataFolder.mkdir()
        }

        // Only the direct entries of VoiceData are copied, flat into the cache folder; the !!
        // throws if list returns null.
        for (asset in context.assets.list("VoiceData")!!) {
            val sourceFile = "VoiceData/${asset}"
            val destinationFile = File(voiceDataFolder, File(sourceFile).name)
            // A partial copy, shorter than its asset, is copied again.
            if (!destinationFile.exists() || destinationFile.length() < context.assets.open(sourceFile).use { it.available() }) {
                copyAssetFileToDirectory(context, sourceFile, destinationFile)
            }
        }
    }

    /**
     * The copy runs first so that the native code receives a folder that already holds the voice
     * data.
     */
    fun initialize(context: Context, voicemodClientKey: String) {
        copyVoiceDataIfNeeded(context)

        val packageName = context.packageName
        val voiceDataFolder = getVoiceDataFolder(context)
        initializeNative(voicemodClientKey, packageName, voiceDataFolder.absolutePath)
    }

    override fun getFullyQualifiedAudioNodeNames(): List<String> {
        return getNodes()
    }
}
