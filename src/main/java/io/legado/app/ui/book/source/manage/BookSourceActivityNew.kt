/*
 * Manages the stored book sources. The list can be narrowed by group and search text, ordered by
 * hand or by name, selected, and acted on through the select bar, the options menu and each row's
 * more menu. upBookSource restarts a single database flow from the current filter fields whenever
 * they change, and BookSourceAdapter shows its output and calls back for counts, login and the
 * more menu. Sources come in through the import dialog, a picked file or a scanned code, and all
 * of these end in ImportBookSourceDialog. Export goes through the view model, which writes a file
 * that exportResult copies to the chosen uri.
 */
package io.legado.app.ui.book.source.manage

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import io.legado.app.R
import io.legado.app.base.BaseActivity
import io.legado.app.data.appDb
import io.legado.app.data.entities.BookSource
import io.legado.app.data.entities.BookSourcePart
import io.legado.app.databinding.ActivityBookSourceNewBinding
import io.legado.app.databinding.DialogEditTextBinding
import io.legado.app.lib.dialogs.alert
import io.legado.app.model.CheckSource
import io.legado.app.model.Debug
import io.legado.app.ui.association.ImportBookSourceDialog
import io.legado.app.ui.file.HandleFileContract
import io.legado.app.ui.login.SourceLoginDialog
import io.legado.app.ui.qrcode.QrCodeResult
import io.legado.app.ui.widget.SelectActionBar
import io.legado.app.ui.widget.dialog.CenterSourceDaoRuDialog
import io.legado.app.ui.widget.dialog.ItemMorePop
import io.legado.app.utils.ACache
import io.legado.app.utils.gone
import io.legado.app.utils.showDialogFragment
import io.legado.app.utils.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.File

/** The book-source manager: the list of sources, their selection and what can be done with it. */
class BookSourceActivityNew : BaseActivity<ActivityBookSourceNewBinding>(),
    PopupMenu.OnMenuItemClickListener, SelectActionBar.CallBack {

    override val binding by lazy { BookSourceBindingInflater(this, false)() as ActivityBookSourceNewBinding }
    val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))[BookSourceViewModel::class.java]
    }
    val adapter by lazy { BookSourceAdapter(this) }
    val importRecordKey = "bookSourceRecordKey"
    /**
     * Read by upGroupMenu to fill the group submenu; a linked set keeps insertion order and drops
     * duplicates.
     */
    val groups = linkedSetOf<String>()
    private var groupMenu: SubMenu? = null
    /**
     * This field and the two below it are read only when upBookSource starts, so every change to
     * them must be followed by a call to it.
     */
    private var groupFilter: String? = null
    private var searchKey: String? = null
    private var sortByName = false
    /**
     * Only one list flow runs at a time: upBookSource cancels this job before starting the next.
     */
    private var sourceFlowJob: Job? = null
    /**
     * Only one refresh loop runs at a time: a new check cancels the old loop.
     */
    private var checkMessageRefreshJob: Job? = null
    private val importListener by lazy {
        val aCache = ACache.get(this)
        // The record is a comma-joined string; dropping empty pieces means a missing record or a
        // trailing comma adds no blank urls.
        val cacheUrls = aCache.getAsString(importRecordKey)?.split(",")?.filter { it.isNotEmpty() }
        ImportDialogSelectListener(cacheUrls.orEmpty().toMutableList(), aCache, this)
    }
    /**
     * A picked file is read whole as a string and handed to the import dialog; a cancelled pick or
     * a stream that cannot be opened does nothing.
     */
    val importDoc = registerForActivityResult(HandleFileContract()) { result ->
        result.uri?.let { uri ->
            contentResolver.openInputStream(uri)?.use { String(it.readBytes()) }
                ?.let { showDialogFragment(ImportBookSourceDialog(it)) }
        }
    }
    private val exportResult = registerForActivityResult(HandleFileContract()) { result ->
        val uri = result.uri ?: return@registerForActivityResult
        // Without a uri or a File in the returned file data there is nothing to copy, so the
        // callback ends.
        val file = result.fileData?.file as? File ?: return@registerForActivityResult
        // Copies the written file into the created document; use closes both streams.
        contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        alert(getString(R.string.exported), ExportDirAlertBuilder(uri, this))
    }
    /**
     * The scanned text, JSON or a url, goes straight to the import dialog; a cancelled scan gives
     * null and is ignored.
     */
    val qrResult = registerForActivityResult(QrCodeResult()) {
        it?.let { showDialogFragment(ImportBookSourceDialog(it)) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        val toolbar = Toolbar(this).apply { title = getString(R.string.book_source_manage) }
        // Index 1 places the toolbar after the top bar's first child, and width 0 with weight 1
        // makes it take the width that is left.
        binding.llTop.addView(toolbar, 1, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        setSupportActionBar(toolbar)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.selectActionBar.setMainActionText(R.string.source_delete)
        binding.selectActionBar.inflateMenu(R.menu.book_source_sel)
        binding.selectActionBar.setOnMenuItemClickListener(this)
        binding.selectActionBar.setCallBack(this)
        binding.ivBack.setOnClickListener { finish() }
        binding.ivSearch.setOnClickListener { binding.layoutSearch.visible() }
        binding.ivClose.setOnClickListener {
            // Clearing the query also fires onQueryTextChange, so the list goes back to unfiltered
            // as the search bar hides.
            binding.etSearch.setQuery("", false)
            binding.layoutSearch.gone()
        }
        binding.etSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting adds nothing, because filtering already happens on each change of text.
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                searchKey = newText
                upBookSource()
                return false
            }
        })
        binding.ivDaoru.setOnClickListener { showImportDialog() }
        binding.tvHandImport.setOnClickListener { showImportDialog() }
        binding.tvSoftLocal.setOnClickListener { importDoc.launch(TxtJsonFileParamSetup) }
        // The first fill uses no group, no key and manual order.
        upBookSource()
        lifecycleScope.launch {
            // Each source's group string is split by BookSource.splitGroups, then names that
            // repeat across sources are dropped and the rest sorted.
            appDb.bookSourceDao.flowGroups()
                .map { list -> list.flatMap { BookSource.splitGroups(it) }.distinct().sorted() }
                .collect(GroupListCollector(this@BookSourceActivityNew))
        }
    }

    private fun showImportDialog() {
        CenterSourceDaoRuDialog(this).apply { setOnSelectListener(importListener) }.show()
    }

    /** Shows the sources of the chosen group that match the search, in the chosen order. */
    private fun upBookSource() {
        // Cancelling the old collection stops a query for an older filter from overwriting the
        // list after a newer one.
        sourceFlowJob?.cancel()
        sourceFlowJob = lifecycleScope.launch {
            // Copies are taken so that a query already running keeps its own filter; a later
            // change starts a new job instead.
            val group = groupFilter
            val key = searchKey
            val byName = sortByName
            // A null group keeps every source, and a null or empty key does too; otherwise the key
            // must appear, case-sensitively, in the name or the url.
            appDb.bookSourceDao.flowAll().map { list ->
                list.filter { group == null || BookSource.splitGroups(it.bookSourceGroup).contains(group) }
                    .filter { key.isNullOrEmpty() || it.bookSourceName.contains(key) || it.bookSourceUrl.contains(key) }
                    .sortedWith(BookSourceComparator { a, b ->
                        a as BookSourcePart
                        b as BookSourcePart
                        // Manual order is customOrder ascending, so topSource's minimum minus one
                        // sorts first and bottomSource's maximum plus one sorts last.
                        if (byName) a.bookSourceName.compareTo(b.bookSourceName) else a.customOrder.compareTo(b.customOrder)
                    })
            }.flowOn(Dispatchers.IO).collect {
                // setItems also drops selected urls that are no longer in the list and refreshes
                // the count.
                adapter.setItems(it)
                // layoutBottom shows only while the filtered list is empty.
                if (it.isEmpty()) binding.layoutBottom.visible() else binding.layoutBottom.gone()
            }
        }
    }

    fun upCountView() {
        // Called by the adapter after every list or selection change, so that the bar's counts
        // match.
        binding.selectActionBar.upCountView(adapter.selection.size, adapter.items.size)
    }

    fun keepScreenOn(on: Boolean) {
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /** Refreshes rows [start]..[end] to show the check's messages while the check runs. */
    fun startCheckMessageRefreshJob(start: Int, end: Int) {
        checkMessageRefreshJob?.cancel()
        checkMessageRefreshJob = lifecycleScope.launch {
            // Polls every 300 ms while Debug.isChecking holds, so each row's check message updates
            // as it changes.
            while (Debug.isChecking) {
                // end is inclusive: start 2 and end 5 refresh 4 rows.
                adapter.notifyItemRangeChanged(start, end - start + 1)
                delay(300)
            }
            // Every row is redrawn at the end, because once isChecking is false the rows show urls
            // instead of messages.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            // The check's screen-on flag is cleared here when checking ends.
            keepScreenOn(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.book_source, menu)
        // groupMenu stays null until the options menu exists, and upGroupMenu does nothing before
        // then.
        groupMenu = menu.findItem(R.id.menu_group)?.subMenu
        upGroupMenu()
        return super.onCreateOptionsMenu(menu)
    }

    fun upGroupMenu() {
        val menu = groupMenu ?: return
        // Removing the old group items first stops repeated calls from adding the same names
        // twice.
        menu.removeGroup(R.id.source_group_items)
        groups.forEach { menu.add(R.id.source_group_items, Menu.NONE, Menu.NONE, it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Each branch only sets a field; the shared upBookSource call below applies it.
            R.id.menu_group_all -> groupFilter = null
            R.id.menu_sort_manual -> sortByName = false
            R.id.menu_sort_name -> sortByName = true
            R.id.menu_import_qr -> importListener.onScanClick()
        }
        // Group entries share the source_group_items id and carry the group name as their title,
        // so picking one filters by that name.
        if (item.groupId == R.id.source_group_items) groupFilter = item.title.toString()
        if (item.isCheckable) item.isChecked = true
        upBookSource()
        return super.onOptionsItemSelected(item)
    }

    override fun selectAll(selectAll: Boolean) = adapter.selectAll(selectAll)

    override fun onClickSelectBarMainAction() = confirm(
        R.string.source_delete, SelectionDeleteOkClick(this), getString(R.string.del_selection_msg, adapter.selection.size)
    )

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add_group -> editTextBinding(R.string.group_name).let {
                confirm(R.string.add_group, AddGroupsOkClick(it, this), view = AddGroupsAlertRoot(it))
            }
            R.id.menu_remove_group -> editTextBinding(R.string.group_name).let {
                confirm(R.string.remove_group, RemoveGroupsOkClick(it, this), view = RemoveGroupsAlertRoot(it))
            }
            R.id.menu_check_source -> editTextBinding(R.string.check_keyword).let {
                // The field starts with the keyword last used for checking.
                it.editView.setText(CheckSource.keyword)
                confirm(R.string.check_source, CheckSourceOkClick(this, it), view = CheckSourceAlertRoot(it))
            }
            // The file is written on the IO dispatcher, and the callback launches exportResult
            // back on the main thread.
            R.id.menu_export_selection -> viewModel.exportSelection(adapter.selection) {
                exportResult.launch(ExportBookSourceFileParam(it))
            }
        }
        return true
    }

    private fun editTextBinding(hint: Int) =
        DialogEditTextBinding.inflate(layoutInflater).apply { editView.setHint(hint) }

    /**
     * message and view are optional; each one is added only when it is given.
     */
    private fun confirm(title: Int, ok: (DialogInterface) -> Unit, message: String? = null, view: (() -> View)? = null) {
        alert(getString(title)) {
            message?.let { setMessage(it) }
            view?.let { customView(it) }
            okButton(ok)
            cancelButton()
        }
    }

    /** Opens the login form of a source that has login rows. */
    fun showLogin(source: BookSourcePart) = viewModel.getSource(source) {
        // A source with no login rows gets no dialog on a long press.
        if (!it.loginUi.isNullOrBlank()) showDialogFragment(SourceLoginDialog(it))
    }

    /** The row's more menu: to the top, to the bottom, delete. */
    fun showMore(view: View, source: BookSourcePart) {
        // The pop-up drops down from the row's icon that was tapped.
        ItemMorePop(this, object : ItemMorePop.OnItemClickListener {
            override fun clickTop() = viewModel.topSource(source)

            override fun clickBottom() = viewModel.bottomSource(source)

            override fun clickDelete() = confirm(
                R.string.source_delete, DeleteSourceOkClick(this@BookSourceActivityNew, source),
                getString(R.string.del_source_msg, source.bookSourceName)
            )
        }).showAsDropDown(view)
    }
}
