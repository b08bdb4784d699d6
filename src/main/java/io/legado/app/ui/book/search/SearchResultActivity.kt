/*
 * Opens the search result screen with the given key already in its search field, which is shown
 * expanded. The back icon finishes it.
 */
package io.legado.app.ui.book.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.legado.app.base.BaseActivity
import io.legado.app.databinding.ActivityBookSearchResultBinding

/** The search result screen: it opens with the key it was given in its search box. */
class SearchResultActivity : BaseActivity<ActivityBookSearchResultBinding>() {

    override val binding by lazy { ActivityBookSearchResultBinding.inflate(layoutInflater) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Keeps the search field open from the start, so the key set below is visible in it.
        binding.searchViewRe.setIconifiedByDefault(false)
        // false puts the text in without submitting a search.
        binding.searchViewRe.setQuery(intent.getStringExtra("key"), false)
        binding.ivBack.setOnClickListener { finish() }
    }

    companion object {
        fun start(context: Context, key: String) {
            context.startActivity(Intent(context, SearchResultActivity::class.java).putExtra("key", key))
        }
    }
}
