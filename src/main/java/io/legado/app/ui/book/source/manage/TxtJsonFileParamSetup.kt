/*
 * Sets up a file-picking request that accepts only txt and json files, the same setup as the local
 * import.
 */
package io.legado.app.ui.book.source.manage

import io.legado.app.ui.file.HandleFileContract

internal object TxtJsonFileParamSetup : (HandleFileContract.HandleFileParam) -> Unit {

    override fun invoke(param: HandleFileContract.HandleFileParam) {
        param.mode = 1
        param.allowExtensions = arrayOf("txt", "json")
    }
}
