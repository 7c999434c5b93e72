package com.lanbenix.lededge.ultis

import android.net.Uri
import java.io.File

/**
 * File helpers for downloaded wallpapers and stored background links.
 */
object FileUtils {
    @JvmStatic
    fun hasFile(dir: File, name: String): Boolean = File(dir, name).exists()

    /** Deletes a file, or a folder with everything in it. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteDirectory()

    /** True for a link written as a URI ("file:///...", "content://..."), not a plain path. */
    @JvmStatic
    fun isUrl(link: String): Boolean = link.contains("://")

    /** The local path a "file:" URI names, or null for any other URI. */
    @JvmStatic
    fun toFilePath(link: String): String? {
        val uri = Uri.parse(link)
        return if (uri.scheme == "file") uri.path else null
    }
}

fun File.deleteDirectory(): Boolean = deleteRecursively()
