/*
 * Turns byte counts into short size texts.
 */
package io.legado.app.help

import java.text.DecimalFormat

object ConvertUtils {

    /** A byte count as text in B, KB, MB or GB, with at most two decimals. */
    fun toFileSizeString(fileSize: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var size = fileSize.toDouble()
        var unit = 0
        // Divides by 1024 until the size is below 1024 or the unit reaches GB. 1536 gives "1.5KB",
        // 5 TB gives "5120GB", and negative sizes stay in B.
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return DecimalFormat("0.##").format(size) + units[unit]
    }
}
