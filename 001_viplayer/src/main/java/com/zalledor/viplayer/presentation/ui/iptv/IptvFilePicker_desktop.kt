/*
 * Opens an AWT load dialog limited to .m3u and .m3u8 names, reads the chosen file as text and
 * passes its name and contents to onPicked. Any exception from the dialog or the read goes to
 * onError, with a fallback message when the exception has none.
 */
package com.zalledor.viplayer.presentation.ui.iptv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.FileDialog
import java.awt.Frame
import java.io.File
import java.io.FilenameFilter

@Composable
fun rememberIptvFilePicker(
    onPicked: (PickedM3uFile) -> Unit,
    onError: (String) -> Unit,
): IptvFilePicker {
    // Keyed on both callbacks, so a new picker object is built only when one of them changes.
    return remember(onPicked, onError) {
        object : IptvFilePicker {
            override fun open() {
                runCatching {
                    val dialog = FileDialog(null as Frame?, "Open M3U playlist", FileDialog.LOAD).apply {
                        filenameFilter = FilenameFilter { _, name ->
                            val lower = name.lowercase()
                            lower.endsWith(".m3u") || lower.endsWith(".m3u8")
                        }
                    }
                    // A FileDialog is modal, so this call blocks until the user closes the dialog.
                    dialog.isVisible = true
                    // A cancelled dialog leaves directory or file null: nothing is reported.
                    val directory = dialog.directory ?: return
                    // These returns leave open() itself, because runCatching is inline, so neither
                    // callback runs on cancel.
                    val file = dialog.file ?: return
                    val picked = File(directory, file)
                    PickedM3uFile(picked.name, picked.readText())
                }.onSuccess(onPicked)
                    .onFailure { t -> onError(t.message ?: "The playlist file could not be read.") }
            }
        }
    }
}
