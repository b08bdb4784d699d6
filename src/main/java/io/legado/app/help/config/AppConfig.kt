package io.legado.app.help.config

/**
 * App-wide settings read by the pages.
 */
object AppConfig {
    /** Book group style; the category tab reads it when it maps its pages (FenLeiFragment.getFragmentId). */
    var bookGroupStyle = 0
}
