/*
 * Serves a fixed list of fragments to a ViewPager and gives each tab the title at the same index.
 * The pager asks getCount first, then calls getItem and getPageTitle by position. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed state.
 */
package io.legado.app.ui.main.fenlei

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of a category's rank tabs: one fragment and one title each.
 */
class BookLibAdapter(fm: FragmentManager, private val titles: Array<String>, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    /**
     * The count comes from fragments alone, so titles must be at least as long as fragments.
     */
    override fun getPageTitle(position: Int) = titles[position]
}
