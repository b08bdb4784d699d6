/*
 * start marks every given source as waiting. One coroutine on the IO pool then checks them in list
 * order: for each it reloads the full row, requests its url, rewrites the group and comment by the
 * result, saves the row, and records a message in the shared map. After the last source it clears
 * Debug.isChecking on the main thread. Each call starts its own pass, so two calls can check the
 * same sources side by side.
 */
package io.legado.app.model

import android.content.Context
import io.legado.app.data.appDb
import io.legado.app.data.entities.BookSourcePart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

/**
 * Checks book sources over the network, one after another: a source whose search page (or, with
 * no search url, whose own url) does not answer with a success is put into the group [INVALID_GROUP]
 * with the error in its comment; one that answers leaves that group and loses that comment.
 */
object CheckSource {
    const val INVALID_GROUP = "失效"
    /**
     * Read once when start is called, so a change made during a check applies only to the next
     * check.
     */
    var keyword = "我的"

    /** The last check's message per source url, for the rows to show. */
    val messages = ConcurrentHashMap<String, String>()

    /**
     * SupervisorJob keeps one failed pass from cancelling the scope. The scope is never cancelled,
     * so a pass keeps running after its screen closes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun start(context: Context, sources: List<BookSourcePart>) {
        val dao = context.appDb.bookSourceDao
        val key = keyword
        // Every source is marked before the first request goes out.
        sources.forEach { messages[it.bookSourceUrl] = "等待校验" }
        scope.launch {
            sources.forEach { part ->
                val source = dao.getBookSource(part.bookSourceUrl) ?: return@forEach
                messages[part.bookSourceUrl] = "校验中…"
                val url = source.searchUrl?.replace("{{key}}", URLEncoder.encode(key, "UTF-8"))
                    ?: source.bookSourceUrl
                try {
                    // A bad url, a refused connection or a timeout ends in the catch below and
                    // marks the source as failed.
                    val conn = URL(url).openConnection() as HttpURLConnection
                    conn.connectTimeout = 15000
                    conn.readTimeout = 15000
                    // Reading responseCode sends the request; the body is never read.
                    val code = try { conn.responseCode } finally { conn.disconnect() }
                    // Codes below 400 count as answering, so a 3xx left unfollowed passes too.
                    if (code >= 400) throw IOException("HTTP $code")
                    source.removeGroup(INVALID_GROUP)
                    // Only a comment this check wrote, with its failure prefix, is cleared; other
                    // comments stay.
                    if (source.bookSourceComment?.startsWith("校验失败") == true) source.bookSourceComment = null
                    messages[part.bookSourceUrl] = "校验成功"
                } catch (e: Exception) {
                    source.addGroup(INVALID_GROUP)
                    // Replaces any earlier comment, and the row shows the same text as its
                    // message.
                    source.bookSourceComment = "校验失败: ${e.localizedMessage}"
                    messages[part.bookSourceUrl] = source.bookSourceComment!!
                }
                // The whole row is written back after success and failure alike.
                dao.update(source)
            }
            // on the main thread, so this comes after the caller has switched checking on
            withContext(Dispatchers.Main) { Debug.isChecking = false }
        }
    }
}
