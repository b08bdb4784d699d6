/*
 * Imports book sources into the database from a dialog that first says it is importing and then
 * shows the result. onCreateDialog builds the dialog and starts a coroutine on the fragment's
 * lifecycle scope. The fetch, parse and insert run on the IO dispatcher. The dialog's message is
 * then replaced on the main thread with the imported count or the error text.
 */
package io.legado.app.ui.association

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import io.legado.app.R
import io.legado.app.data.appDb
import io.legado.app.data.entities.BookSource
import io.legado.app.utils.isAbsUrl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Imports the book sources [source] holds: a JSON array (or one object) of sources, or the url of
 * such JSON, which is fetched first.
 */
class ImportBookSourceDialog() : DialogFragment() {

    /**
     * The source text travels in the arguments, so it is still there when the system recreates the
     * fragment through the no-argument constructor.
     */
    constructor(source: String) : this() {
        arguments = Bundle().apply { putString("source", source) }
    }

    private val source get() = requireArguments().getString("source")!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.import_book_source)
            .setMessage(R.string.importing)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        val db = requireContext().appDb
        lifecycleScope.launch {
            val message = try {
                val count = withContext(Dispatchers.IO) {
                    val json = if (source.isAbsUrl()) URL(source).readText() else source
                    // Leading whitespace is ignored: " [..." is parsed as an array, and anything
                    // else as one source, which gives a list of one.
                    val sources = if (json.trim().startsWith("[")) {
                        JSON.parseArray(json, BookSource::class.java)
                    } else {
                        listOf(JSON.parseObject(json, BookSource::class.java))
                    }
                    db.bookSourceDao.insert(*sources.toTypedArray())
                    sources.size
                }
                getString(R.string.import_book_source_success, count)
            } catch (e: Exception) {
                // Cancellation, such as the fragment being destroyed mid-import, is rethrown so
                // that the coroutine stops instead of reporting it as a failed import.
                if (e is CancellationException) throw e
                getString(R.string.import_book_source_fail, e.localizedMessage)
            }
            dialog.setMessage(message)
        }
        return dialog
    }
}
