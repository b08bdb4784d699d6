/*
 * Sets up a file-handling request to export the given file under the name bookSource.json with the
 * JSON MIME type.
 */
package io.legado.app.ui.book.source.manage

import io.legado.app.ui.file.HandleFileContract
import java.io.File

internal class ExportBookSourceFileParam(private val file: File) : (HandleFileContract.HandleFileParam) -> Unit {

    override fun invoke(param: HandleFileContract.HandleFileParam) {
        param.mode = 3
        param.fileData = HandleFileContract.FileData(
            "bookSource.json", file, "application/json"
        )
    }
}
