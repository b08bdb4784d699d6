package io.legado.app.allad.core.listener

/**
 * Full-screen video callbacks (no provider loads full-screen video yet).
 */
interface FullVideoListener
