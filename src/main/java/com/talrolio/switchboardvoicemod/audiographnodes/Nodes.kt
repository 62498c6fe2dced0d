/*
 * Lists the fully qualified class names of this module's audio nodes.
 */
package com.talrolio.switchboardvoicemod.audiographnodes

private val nodes = listOf(VoicemodNode::class.qualifiedName!!)
fun getNodes(): List<String> { return nodes }
