/*
 * Drives the book source management screen under Robolectric against a local HTTP server. Setup
 * serves three sources as JSON, imports them by URL through the import dialog, and waits until the
 * adapter lists A, B and C. Each test then works on that list through row clicks, menu items and
 * the latest dialog, and checks grouping, deletion, export, source checking and login. Sources A
 * and B point at the live server, which answers "ok" to them, while C points at a port that was
 * bound and then closed. Background work finishes off the main thread, so tests poll with waitFor,
 * which runs the main looper between checks.
 */
package io.legado.app.ui.book.source.manage

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.fastjson.JSON
import com.sun.net.httpserver.HttpServer
import io.legado.app.R
import io.legado.app.data.entities.BookSource
import io.legado.app.model.CheckSource
import io.legado.app.model.Debug
import io.legado.app.ui.login.SourceLoginDialog
import io.legado.app.utils.ACache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BookSourceActivityNewTest {
    private lateinit var server: HttpServer
    private lateinit var activity: BookSourceActivityNew
    private lateinit var base: String

    @Before
    fun start() {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        base = "http://127.0.0.1:${server.address.port}"
        // A socket is bound on the same address, its port is read, and `use` closes it again, so
        // C's URL names a port that nothing here listens on.
        val closedPort = ServerSocket(0, 1, server.address.address).use { it.localPort }
        val sources = listOf("$base/a" to "A", "$base/b" to "B", "http://127.0.0.1:$closedPort/c" to "C").map { (url, name) ->
            BookSource().apply { bookSourceUrl = url; bookSourceName = name }
        }
        // Only A gets a login form: a user field and a password-typed field. Its check script
        // joins both values, so "reader" and "secret" give "ok reader/secret".
        sources[0].loginUi = """[{"name":"user"},{"name":"password","type":"password"}]"""
        sources[0].loginCheckJs = "'ok ' + result.get('user') + '/' + result.get('password')"
        // Every path answers 200. /sources.json returns the three sources serialised with
        // fastjson, and any other path returns "ok", which is what A's and B's checks read.
        server.createContext("/") { ex ->
            val body = (if (ex.requestURI.path == "/sources.json") JSON.toJSONString(sources) else "ok").toByteArray()
            // The byte count, not the character count, is sent as the length, so the header
            // matches the bytes written.
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        activity = Robolectric.buildActivity(BookSourceActivityNew::class.java).setup().get()
        // The import icon opens a dialog. Entering the URL and pressing agree starts the download,
        // and setup returns only once all three rows are listed, in server order.
        activity.findViewById<android.view.View>(R.id.iv_daoru)!!.performClick()
        val importDialog = ShadowDialog.getLatestDialog()
        importDialog.findViewById<EditText>(R.id.et_input)!!.setText("$base/sources.json")
        importDialog.findViewById<android.view.View>(R.id.agree)!!.performClick()
        waitFor { activity.adapter.items.size == 3 }
    }

    @After
    fun stop() = server.stop(0)

    /**
     * Polls the condition for up to 10 seconds. Each round advances the main looper by 100 ms so
     * posted and delayed UI work runs, then sleeps 20 ms so worker threads can progress. It fails
     * with "timed out" once the deadline has passed and the condition is still false.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * Rows are addressed by index among the RecyclerView's laid-out children, which matches the
     * adapter position only while the list is unscrolled. The group and export tests rely on these
     * clicks leaving the rows selected.
     */
    private fun select(vararg rows: Int) = rows.forEach { activity.binding.recyclerView.getChildAt(it).performClick() }

    /**
     * Optionally types into the dialog's edit_view, presses the positive button, then idles the
     * looper so the work that button posts runs before the caller checks anything.
     */
    private fun okAlert(text: String? = null) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        text?.let { dialog.findViewById<EditText>(R.id.edit_view)!!.setText(it) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * `first` throws if no source has that name.
     */
    private fun groupsOf(name: String) = activity.adapter.items.first { it.bookSourceName == name }.bookSourceGroup

    @Test
    fun urlImportListsTheSourcesAndKeepsTheUrlButNotAnEmptyOne() {
        assertEquals(listOf("A", "B", "C"), activity.adapter.items.map { it.bookSourceName })
        assertEquals("$base/sources.json", ACache.get(activity).getAsString(activity.importRecordKey))
        // A new listener over the same cache is given an empty URL. It must open no fragment and
        // must leave the recorded URL unchanged.
        val listener = ImportDialogSelectListener(mutableListOf(), ACache.get(activity), activity)
        val dialogs = activity.supportFragmentManager.fragments.size
        listener.onAgreeClick("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(dialogs, activity.supportFragmentManager.fragments.size)
        assertEquals("$base/sources.json", ACache.get(activity).getAsString(activity.importRecordKey))
    }

    @Test
    fun twoSelectedGoIntoAGroupAndOutOfIt() {
        // A and B are selected and C is left out, which shows that only selected rows change
        // group.
        select(0, 1)
        activity.onMenuItemClick(RoboMenuItem(R.id.menu_add_group))
        okAlert("g1")
        // The group change finishes asynchronously, and the activity's groups list must also pick
        // up the new name before the wait ends.
        waitFor { groupsOf("A") == "g1" && groupsOf("B") == "g1" && activity.groups.contains("g1") }
        assertEquals(null, groupsOf("C"))
        activity.onMenuItemClick(RoboMenuItem(R.id.menu_remove_group))
        okAlert("g1")
        waitFor { groupsOf("A") == null && groupsOf("B") == null && activity.groups.isEmpty() }
    }

    @Test
    fun rowMenuDeletesItsSource() {
        // The row menu icon on B opens a popup. Its delete entry asks for confirmation, which
        // okAlert accepts.
        activity.binding.recyclerView.getChildAt(1).findViewById<android.view.View>(R.id.iv_top)!!.performClick()
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.ll_delete)!!.performClick()
        okAlert()
        waitFor { activity.adapter.items.map { it.bookSourceName } == listOf("A", "C") }
    }

    @Test
    fun selectionExportsToBookSourceJson() {
        select(0, 2)
        activity.onMenuItemClick(RoboMenuItem(R.id.menu_export_selection))
        var request: Intent? = null
        // Export starts an activity for result to pick a file. The intent is captured while
        // polling because `nextStartedActivityForResult` hands each request out only once.
        waitFor { shadowOf(activity).nextStartedActivityForResult?.also { request = it.intent } != null }
        assertEquals("bookSource.json", request!!.getStringExtra(Intent.EXTRA_TITLE))
        val target = File(activity.filesDir, "picked.json")
        // Returning a file Uri under filesDir makes the activity write the selected sources there
        // as a JSON array.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        val exported = JSON.parseArray(target.readText(), BookSource::class.java)
        assertEquals(listOf("A", "C"), exported.map { it.bookSourceName })
        // After writing, a dialog appears; accepting it puts the file's Uri on the clipboard.
        okAlert()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(Uri.fromFile(target).toString(), clip.getItemAt(0).text)
    }

    @Test
    fun checkMarksTheUnreachableSourceInvalidAndNeedsASelection() {
        // With no rows selected, confirming the check starts nothing: `Debug.isChecking` stays
        // false and A gets no message.
        activity.onMenuItemClick(RoboMenuItem(R.id.menu_check_source))
        okAlert()
        assertFalse(Debug.isChecking || CheckSource.messages.containsKey("$base/a"))
        select(0, 2)
        activity.onMenuItemClick(RoboMenuItem(R.id.menu_check_source))
        okAlert("书")
        // C's closed port makes its check fail, which moves it into `CheckSource.INVALID_GROUP`.
        // A's "ok" answer leaves its group null and records "校验成功".
        waitFor { !Debug.isChecking && groupsOf("C") == CheckSource.INVALID_GROUP }
        assertEquals(null, groupsOf("A"))
        assertEquals("校验成功", CheckSource.messages["$base/a"])
    }

    @Test
    fun loginRowsOfASourceReachItsLoginCheckScript() {
        // A long click on A's row opens its SourceLoginDialog.
        activity.binding.recyclerView.getChildAt(0).performLongClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is SourceLoginDialog } }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val answer = dialog.findViewById<TextView>(R.id.login_answer)!!
        // The generated inputs are siblings of login_answer, in loginUi order: child 0 is user and
        // child 1 is password.
        val form = answer.parent as ViewGroup
        (form.getChildAt(0) as EditText).setText("reader")
        (form.getChildAt(1) as EditText).setText("secret")
        // The positive button runs loginCheckJs with the entered values, and the result is shown
        // in login_answer.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("ok reader/secret", answer.text.toString())
    }
}
