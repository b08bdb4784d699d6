/*
 * Shows the search key from the intent as the screen's only view. When the key is missing or
 * empty, CenterTuiJianDialog is shown, and picking a book there opens this screen again through
 * start with that book's title.
 */
package io.legado.app.ui.book.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import io.legado.app.ui.widget.dialog.CenterTuiJianDialog

/** The search screen: it opens showing the key it was given. */
class SearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val keyView = TextView(this)
        keyView.text = intent.getStringExtra("key")
        setContentView(keyView)
        // With no key the screen offers recommended books; a pick searches it
        if (keyView.text.isEmpty()) CenterTuiJianDialog(this).apply {
            setOnSelectListener { _, book -> dismiss(); start(this@SearchActivity, book.title, true) }
        }.show()
    }

    companion object {
        /**
         * key may be null; the screen then shows empty text and offers the dialog.
         */
        fun start(context: Context, key: String?, flag: Boolean = false) {
            context.startActivity(
                Intent(context, SearchActivity::class.java)
                    .putExtra("key", key)
                    .putExtra("flag", flag)
            )
        }
    }
}
