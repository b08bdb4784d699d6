/*
 * Turns a parameter block into a document-picker intent, and the picker's answer into a Result.
 * createIntent keeps the request's fileData in the contract, and parseResult returns it with the
 * uri, so the caller of a create request gets back the data it must write.
 */
package io.legado.app.ui.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.result.contract.ActivityResultContract

/**
 * Picks a file through the system's document picker: mode 1 opens a file of [HandleFileParam.allowExtensions],
 * mode 3 creates a file for [HandleFileParam.fileData] (the caller writes the data to the uri it gets back).
 */
class HandleFileContract : ActivityResultContract<(HandleFileContract.HandleFileParam.() -> Unit)?, HandleFileContract.Result>() {

    private var fileData: FileData? = null

    override fun createIntent(context: Context, input: (HandleFileParam.() -> Unit)?): Intent {
        val param = HandleFileParam().apply { input?.invoke(this) }
        fileData = param.fileData
        val data = param.fileData
        // Only mode 3 with fileData creates a document; any other mode, or mode 3 without data,
        // opens one.
        return if (param.mode == 3 && data != null) {
            Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(data.type).putExtra(Intent.EXTRA_TITLE, data.name)
        } else {
            val types = param.allowExtensions.map {
                // An extension the system does not know becomes application/ plus the extension,
                // so xyz gives application/xyz.
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) ?: "application/$it"
            }
            Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, types.toTypedArray())
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        // A cancelled pick gives a null uri, but fileData is still returned.
        return Result(intent?.data?.takeIf { resultCode == Activity.RESULT_OK }, fileData)
    }

    data class Result(val uri: Uri?, val fileData: FileData?)

    class HandleFileParam {
        var mode = 0
        var fileData: FileData? = null
        var allowExtensions = arrayOf<String>()
    }

    data class FileData(val name: String, val file: Any, val type: String)
}
