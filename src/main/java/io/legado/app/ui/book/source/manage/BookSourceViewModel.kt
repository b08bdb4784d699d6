/*
 * Carries out the source manager's database reads and changes on the IO dispatcher, within the
 * view model's scope. Every edit goes through upSources, which loads the full BookSource for each
 * part, changes it and saves them all in one update. Export and getSource read full sources and
 * call back on the main thread.
 */
package io.legado.app.ui.book.source.manage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import io.legado.app.data.appDb
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.BookSourcePart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class BookSourceViewModel(application: Application) : AndroidViewModel(application) {

    private val dao get() = getApplication<Application>().appDb.bookSourceDao

    /** Applies [change] to the full source of each part and saves them. */
    private fun upSources(sources: List<BookSourcePart>, change: (BookSource) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Parts whose url no longer finds a source are skipped.
            val list = sources.mapNotNull { dao.getBookSource(it.bookSourceUrl) }
            list.forEach(change)
            dao.update(*list.toTypedArray())
        }
    }

    fun selectionAddToGroups(sources: List<BookSourcePart>, groups: String) =
        upSources(sources) { it.addGroup(groups) }

    fun selectionRemoveFromGroups(sources: List<BookSourcePart>, groups: String) =
        upSources(sources) { it.removeGroup(groups) }

    fun enable(source: BookSourcePart, enabled: Boolean) = upSources(listOf(source)) { it.enabled = enabled }

    /**
     * One below the smallest customOrder, so a minimum of 3 gives 2 and manual order lists this
     * source first.
     */
    fun topSource(source: BookSourcePart) = upSources(listOf(source)) { it.customOrder = dao.minOrder() - 1 }

    /**
     * One above the largest, so a maximum of 9 gives 10 and the source is listed last.
     */
    fun bottomSource(source: BookSourcePart) = upSources(listOf(source)) { it.customOrder = dao.maxOrder() + 1 }

    fun del(sources: List<BookSourcePart>) {
        viewModelScope.launch(Dispatchers.IO) {
            sources.forEach { dao.delete(it.bookSourceUrl) }
        }
    }

    /** Writes the full sources to bookSource.json in the cache directory and hands it to [success]. */
    fun exportSelection(sources: List<BookSourcePart>, success: (File) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // A list becomes one JSON array, the form ImportBookSourceDialog parses back.
            val json = JSON.toJSONString(sources.mapNotNull { dao.getBookSource(it.bookSourceUrl) })
            // The name is fixed, so each export overwrites the last one.
            val file = File(getApplication<Application>().cacheDir, "bookSource.json")
            file.writeText(json)
            withContext(Dispatchers.Main) { success(file) }
        }
    }

    fun getSource(source: BookSourcePart, success: (BookSource) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            dao.getBookSource(source.bookSourceUrl)?.let {
                // A source that is no longer found never calls success.
                withContext(Dispatchers.Main) { success(it) }
            }
        }
    }
}
