package io.legado.app.allad.core.listener

/**
 * Self-render native list callbacks (no provider loads such lists yet).
 */
interface NativeListener
