package io.legado.app.ui.main

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.legado.app.R
import io.legado.app.ui.main.jingxuan.JingXuanFragment

class MainActivity : AppCompatActivity() {

    /** One entry per tab: its title and the fragment it shows. */
    private val tabs = listOf<Pair<Int, () -> Fragment>>(
        R.string.main_tab_jingxuan to { JingXuanFragment(0) },
    )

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
            tabBar.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        showTab(0)
    }

    /** Shows the tab's fragment (made on first use, kept by tag across recreation) and hides the others. */
    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, (_, create) ->
            val fragment = supportFragmentManager.findFragmentByTag("tab$i")
            when {
                i != index -> fragment?.let { transaction.hide(it) }
                fragment == null -> transaction.add(R.id.main_container, create(), "tab$i")
                else -> transaction.show(fragment)
            }
            (tabBar.getChildAt(i) as TextView).setTextColor(
                ContextCompat.getColor(this, if (i == index) R.color.gold_dan else R.color.darker_gray)
            )
        }
        transaction.commitNow()
    }
}
