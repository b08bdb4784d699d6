/*
 * Handles the import dialog's three choices: a network URL, a local file, or a QR scan. Each
 * choice logs an analytics event and then starts the matching activity action. Network URLs are
 * also kept in a recent list, newest first, which is saved to the cache as one comma-joined string
 * under the activity's record key.
 */
package io.legado.app.ui.book.source.manage

import com.umeng.analytics.MobclickAgent
import io.legado.app.App
import io.legado.app.ui.association.ImportBookSourceDialog
import io.legado.app.ui.widget.dialog.CenterSourceDaoRuDialog
import io.legado.app.utils.ACache
import io.legado.app.utils.launch
import io.legado.app.utils.showDialogFragment

class ImportDialogSelectListener(
    private val cacheUrls: MutableList<String>,
    private val aCache: ACache,
    private val activity: BookSourceActivityNew
) : CenterSourceDaoRuDialog.OnSelectListener {

    /**
     * A null or blank url does nothing at all, not even the analytics event.
     */
    override fun onAgreeClick(url: String?) {
        url?.takeIf { it.isNotBlank() }?.let {
            MobclickAgent.onEvent(App.instance(), "NETWORK_IMPORT_SHUYUAN_CLICK")
            // A URL already in the list keeps its place, and the cache is not written again.
            if (!cacheUrls.contains(it)) {
                cacheUrls.add(0, it)
                aCache.put(activity.importRecordKey, cacheUrls.joinToString(","))
            }
            activity.showDialogFragment(
                ImportBookSourceDialog(it)
            )
        }
    }

    override fun onBendiClick() {
        MobclickAgent.onEvent(App.instance(), "LOCAL_IMPORT_SHUYUAN_CLICK")
        activity.importDoc.launch {
            mode = 1
            allowExtensions = arrayOf("txt", "json")
        }
    }

    override fun onScanClick() {
        MobclickAgent.onEvent(App.instance(), "QR_IMPORT_SHUYUAN_CLICK")
        activity.qrResult.launch()
    }
}
