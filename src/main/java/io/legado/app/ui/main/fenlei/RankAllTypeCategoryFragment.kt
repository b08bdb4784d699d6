/*
 * Shows a ranking screen for one category. The category name, gender and start page come from the
 * fragment arguments. It builds one child list fragment per sort key and places them in a
 * ViewPager through BookLibAdapter. Four text buttons are restyled to match the selected page.
 * Button clicks and page swipes both go through setTab, which also stores the current index in
 * originPos. Two specific categories get three pages instead of four.
 */
package io.legado.app.ui.main.fenlei

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import io.legado.app.R
import io.legado.app.base.BaseFragment
import io.legado.app.databinding.FragmentSubcategoryRankBinding
import io.legado.app.utils.viewbindingdelegate.viewBindingFragment
import java.util.ArrayList
import java.util.Arrays

class RankAllTypeCategoryFragment : BaseFragment(R.layout.fragment_subcategory_rank) {

    /**
     * Compared against two fixed category names to choose three or four pages, and passed
     * unchanged to every child fragment.
     */
    private var cate = ""
    private var gender = ""
    val INTENT_CATE_NAME = "name"
    val INTENT_GENDER = "gender"
    val INTENT_POS = "pos"
    /**
     * Handed to BookLibAdapter together with the page list, in the same order as the sort keys
     * reputation, hot, over and new.
     */
    private val titles = arrayOf("高分", "热门", "完结", "新书")
    private var mFragmentList: MutableList<Fragment>? = null
    /**
     * Starts as the requested page. After setTab runs it holds the index of the last styled tab.
     */
    private var originPos = 0
    private val binding by viewBindingFragment(FragmentSubcategoryRankBinding::bind)
    private var list: List<Fragment> = ArrayList()

    private var findKindAdapter: BookLibAdapter? = null

    private var bookTypeAdapter: TypeAdapter? = null
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        if (arguments != null) {
            // With a non-null bundle that lacks this key, the !! throws. With no bundle at all,
            // cate and gender stay empty and the four-page branch is taken.
            cate = requireArguments().getString(Companion.INTENT_CATE_NAME)!!
            gender = requireArguments().getString(Companion.INTENT_GENDER)!!
            // getInt yields 0 when the key is absent, so the first page opens.
            originPos = requireArguments().getInt(Companion.INTENT_POS)
        }
        initTab()
    }

    private fun initTab() {
        list = createTabFragments()
        // For these two categories createTabFragments returns only three pages, so the "new"
        // button is hidden. A requested start page of 3 is moved to 2, the last existing page.
        if (cate == "青春校园" || cate == "同人") {
            binding.tvRankNew.visibility = View.GONE
            //處理原始
            if (originPos == 3) {
                originPos = 2
            }
        } else {
            binding.tvRankNew.visibility = View.VISIBLE
        }
        // The ViewPager keeps up to four pages on each side of the current one, so with at most
        // four pages none are destroyed while swiping.
        binding.viewpager.offscreenPageLimit = 4
        findKindAdapter = BookLibAdapter(childFragmentManager, titles, list)
        binding.viewpager.adapter = findKindAdapter
        // Each button styles itself first and then moves the pager. If the page actually changes,
        // onPageSelected calls setTab again with the same index.
        binding.tvRankClick.setOnClickListener {
            setTab(1)
            binding.viewpager.setCurrentItem(1)
        }
        binding.tvRankFinish.setOnClickListener {
            setTab(2)
            binding.viewpager.setCurrentItem(2)
        }
        binding.tvRankNew.setOnClickListener {
            setTab(3)
            binding.viewpager.setCurrentItem(3)
        }
        binding.tvRankLike.setOnClickListener {
            setTab(0)
            binding.viewpager.setCurrentItem(0)
        }
        // Swipe gestures only reach the button styling through onPageSelected.
        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                setTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Styling happens at once, but the page switch is posted to the view's queue so it runs
        // after this setup pass. Passing false jumps straight to the page without animating.
        setTab(originPos)
        binding.viewpager.post {
            binding.viewpager.setCurrentItem(originPos, false)
        }

    }


    /**
     * Restyles all four tab buttons for page pos: the button of that page gets white text. Every
     * value above 2 falls into the else branch.
     */
    private fun setTab(pos: Int) {
        // Each branch whitens one button and blackens the other three: 0 is like, 1 is click, 2 is
        // finish, and any other value is new. For example, originPos 3 whitens tvRankNew. Every
        // branch gives all four buttons the same bg_wel background.
        when (pos) {
            0 -> {
                binding.tvRankLike.setTextColor(resources.getColor(R.color.white))
                binding.tvRankFinish.setTextColor(resources.getColor(R.color.black))
                binding.tvRankNew.setTextColor(resources.getColor(R.color.black))
                binding.tvRankClick.setTextColor(resources.getColor(R.color.black))
                binding.tvRankLike.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankFinish.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankNew.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankClick.background = resources.getDrawable(R.drawable.bg_wel)
            }
            1 -> {
                binding.tvRankLike.setTextColor(resources.getColor(R.color.black))
                binding.tvRankFinish.setTextColor(resources.getColor(R.color.black))
                binding.tvRankNew.setTextColor(resources.getColor(R.color.black))
                binding.tvRankClick.setTextColor(resources.getColor(R.color.white))
                binding.tvRankLike.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankFinish.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankNew.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankClick.background = resources.getDrawable(R.drawable.bg_wel)
            }
            2 -> {
                binding.tvRankLike.setTextColor(resources.getColor(R.color.black))
                binding.tvRankFinish.setTextColor(resources.getColor(R.color.white))
                binding.tvRankNew.setTextColor(resources.getColor(R.color.black))
                binding.tvRankClick.setTextColor(resources.getColor(R.color.black))
                binding.tvRankLike.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankFinish.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankNew.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankClick.background = resources.getDrawable(R.drawable.bg_wel)
            }
            else -> {
                binding.tvRankLike.setTextColor(resources.getColor(R.color.black))
                binding.tvRankFinish.setTextColor(resources.getColor(R.color.black))
                binding.tvRankNew.setTextColor(resources.getColor(R.color.white))
                binding.tvRankClick.setTextColor(resources.getColor(R.color.black))
                binding.tvRankLike.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankFinish.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankNew.background = resources.getDrawable(R.drawable.bg_wel)
                binding.tvRankClick.background = resources.getDrawable(R.drawable.bg_wel)
            }
        }
        // Keeps originPos equal to the index that was last styled.
        originPos = pos
    }

    /**
     * Each child gets cate, an empty second argument, gender and a sort key. The list order
     * defines the page indices 0 to 3 that setTab and the button handlers use.
     */
    fun createTabFragments(): List<Fragment> {
        val subTypes = if (cate == "青春校园" || cate == "同人") {
            Arrays.asList(
                SubAllTypeCategoryFragment.newInstance(cate, "", gender, "reputation"),
                SubAllTypeCategoryFragment.newInstance(cate, "", gender, "hot"),
                SubAllTypeCategoryFragment.newInstance(cate, "", gender, "over")
            )
        } else {
            Arrays.asList(
                SubAllTypeCategoryFragment.newInstance(cate, "", gender, "reputation"),
                SubAllTypeCategoryFragment.newInstance(cate, "", gender, "hot"),
                SubAllTypeCategoryFragment.newInstance(cate, "", gender, "over"),
                SubAllTypeCategoryFragment.newInstance(cate, "", gender, "new")
            )
        }
        return subTypes
    }



    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun observeLiveBus() {

        super.observeLiveBus()
    }

    /**
     * These keys are shared by newInstance for writing and onFragmentCreated for reading.
     */
    companion object {
        val INTENT_CATE_NAME = "name"

        val INTENT_GENDER = "gender"

        val INTENT_POS = "pos"

        /**
         * For example, newInstance("同人", g, 3) opens on page 2 because that category has three
         * pages. Any other name with pos 3 opens on the "new" page.
         */
        fun newInstance(name: String, gender: String, pos: Int): RankAllTypeCategoryFragment {
            val fragment = RankAllTypeCategoryFragment()
            val bundle = Bundle()
            bundle.putString(INTENT_CATE_NAME, name)
            bundle.putString(INTENT_GENDER, gender)
            bundle.putInt(INTENT_POS, pos)
            fragment.arguments = bundle
            return fragment
        }
    }
}
