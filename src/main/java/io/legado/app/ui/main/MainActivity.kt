/*
 * Hosts the main screen's tabs as a row of labels over one fragment container, and offers app
 * upgrades. onCreate adds one label per tabs entry and shows the first tab. showTab adds a tab's
 * fragment on first use under the tag "tab" plus its index, and after that only hides and shows
 * it, recolouring the labels each time. The upgrade listener turns a reported UpgradeInfo into an
 * UpdateBean for UpdateDialog, and agreeing opens UpgradeActivity.
 */
package io.legado.app.ui.main

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.upgrade.UpgradeListener
import io.legado.app.R
import io.legado.app.data.bean.UpdateBean
import io.legado.app.ui.about.UpgradeActivity
import io.legado.app.ui.main.fenlei.FenLeiFragment
import io.legado.app.ui.main.jingxuan.JingXuanFragment
import io.legado.app.ui.widget.dialog.UpdateDialog

class MainActivity : AppCompatActivity() {

    /** One entry per tab: its title and the fragment it shows. */
    private val tabs = listOf<Pair<Int, () -> Fragment>>(
        R.string.main_tab_jingxuan to { JingXuanFragment(0) },
        R.string.fenlei_tab to { FenLeiFragment(1) },
    )

    /**
     * Its children are the labels in tabs order, so showTab finds label i by its index.
     */
    private lateinit var tabBar: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabBar = ActivityCompat.requireViewById(this, R.id.main_tabs)
        tabs.forEachIndexed { index, (title, _) ->
            val tab = TextView(this)
            tab.setText(title)
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { showTab(index) }
            // Width 0 with weight 1 splits the bar evenly between the tabs.
            tabBar.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        // After recreation the fragments restored under their tags are reused, so this shows the
        // first tab without adding a second copy.
        showTab(0)
        // A new version the upgrade service reports is offered in UpdateDialog; agree opens the
        // upgrade screen
        Beta.upgradeListener = UpgradeListener { _, info, _, _ -> if (info != null) offerUpgrade(info) }
        // Initialised only on a fresh start; the listener above is set again on every creation.
        if (savedInstanceState == null) Beta.init(this, false)
    }

    private fun offerUpgrade(info: UpgradeInfo) {
        // Only upgradeType 2 sets force, and the same type is passed on to UpgradeActivity.
        val bean = UpdateBean().apply { url = info.apkUrl; title = info.title; detail = info.newFeature; force = info.upgradeType == 2 }
        UpdateDialog(this, bean).setOnClickBottomListener(object : UpdateDialog.OnClickBottomListener {
            override fun onAgreeClick(dialog: Dialog) {
                dialog.dismiss()
                startActivity(Intent(this@MainActivity, UpgradeActivity::class.java).putExtra("upgradeType", info.upgradeType))
            }

            override fun onRefuseClick(dialog: Dialog) = dialog.dismiss()
        }).show()
    }

    /** Shows the tab's fragment (made on first use, kept by tag across recreation) and hides the others. */
    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, (_, create) ->
            val fragment = supportFragmentManager.findFragmentByTag("tab$i")
            when {
                // Other tabs are hidden if they already exist; tabs not yet made stay unmade.
                i != index -> fragment?.let { transaction.hide(it) }
                fragment == null -> transaction.add(R.id.main_container, create(), "tab$i")
                else -> transaction.show(fragment)
            }
            (tabBar.getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(this, if (i == index) R.color.gold_dan else R.color.darker_gray)
            )
        }
        // commitNow applies the changes at once, so the next call's findFragmentByTag sees a
        // fragment just added.
        transaction.commitNow()
    }
}
