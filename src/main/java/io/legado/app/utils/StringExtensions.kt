package io.legado.app.utils

fun String?.isAbsUrl(): Boolean =
    this?.trim()?.let { it.startsWith("http://", true) || it.startsWith("https://", true) } ?: false
