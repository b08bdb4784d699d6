/*
 * getSummary always returns null, so callers must handle a missing summary.
 */
package io.legado.app.help

/** Uploading exports to a direct-link server; this app has no upload rule set, so no summary. */
object DirectLinkUpload {

    fun getSummary(): String? = null
}
