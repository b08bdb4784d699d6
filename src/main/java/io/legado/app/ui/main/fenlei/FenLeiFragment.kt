/*
 * Shows a two-page category browser, one page per reader channel. The pages are fed by a category
 * list that CosHelpter fetches on the IO thread and delivers on the main thread. When that fetch
 * fails, or returns a channel list that is missing or empty, getLocalTypeData builds the lists
 * locally, and both paths end in initView. initView installs the pager adapter and selects the
 * page that matches the stored male-like preference. It also wires the sex toggle, which flips
 * that preference and posts CHANGE_MALE_LIKE, and observeLiveBus answers that event by running
 * initView again.
 */
package io.legado.app.ui.main.fenlei

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jeremyliao.liveeventbus.LiveEventBus
import io.legado.app.R
import io.legado.app.base.BaseFragment
import io.legado.app.data.bean.CategoryListBean
import io.legado.app.databinding.FragmentFenleiBinding
import io.legado.app.help.config.AppConfig
import io.legado.app.help.other.CosHelpter
import io.legado.app.help.other.MyObserver
import io.legado.app.ui.book.search.SearchActivity
import io.legado.app.ui.main.MainFragmentInterface
import io.legado.app.utils.SharedPreferencesUtils
import io.legado.app.utils.gone
import io.legado.app.utils.observeEvent
import io.legado.app.utils.visible
import io.legado.app.utils.viewbindingdelegate.viewBindingFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class FenLeiFragment() : BaseFragment(R.layout.fragment_fenlei), MainFragmentInterface {

    /**
     * Storing the index in arguments rather than a field lets it survive when the system recreates
     * the fragment through the no-argument constructor.
     */
    constructor(position: Int) : this() {
        val bundle = Bundle()
        bundle.putInt("position", position)
        arguments = bundle
    }

    private var categoryListBean: CategoryListBean? = null
    /**
     * Null only when no arguments were set; a bundle without the key yields 0.
     */
    override val position: Int? get() = arguments?.getInt("position")

    private var pagePosition = 0
    private var selectSize = 0

    private val binding by viewBindingFragment(FragmentFenleiBinding::bind)
    private val fragmentMap = HashMap<Int, Fragment>()
    private val realPositions = arrayOf(0,1)
    private val TAG = "FenLeiFragment"
    private var bottomMenuCount = 2
    private var type = "hot"
    val BUNDLE_TYPE = "type"
    /**
     * Only the first label of each show list reaches a page, as the starting category passed by
     * getItem; the entries match the names built by getLocalTypeData.
     */
    private val contentCanShowMale=  listOf(
        "科幻", "玄幻",
        "奇幻", "武侠",
        "仙侠", "都市",
        "游戏", "灵异",
        "历史", "军事",
        "职场", "体育",
        "轻小说"
    )
    private val contentCanShowFeMale = listOf(
        "古代言情",
        "现代言情",
        "青春校园",
        "玄幻奇幻",
        "武侠仙侠",
        "科幻"
    )
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        CosHelpter.getInstance()
            .categoryList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<CategoryListBean>() {
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                // A null emission returns without calling initView, so the pager stays without an
                // adapter.
                override fun onNext(bean: CategoryListBean?) {
                    if (bean == null) return
                    // The safe call turns a null list into null, which is not false, so both lists
                    // must be present and non-empty; for example a bean with 13 male entries but
                    // an empty female list falls back to the local data.
                    if (bean.male?.isNullOrEmpty() == false && bean.female?.isNullOrEmpty() == false) {
                        categoryListBean = bean
                        initView()
                    } else {
                        getLocalTypeData()
                    }
                }

                // Errors take the same local fallback, so the pager is still built when the
                // request fails.
                override fun onError(e: Throwable) {
                    getLocalTypeData()
                }
            })
    }

    /**
     * Builds 13 male and 6 female entries, all typed as MaleBean and each given 300, in the same
     * order as the show lists, then carries on exactly as a good response would.
     */
    private fun getLocalTypeData() {
        val bean = CategoryListBean()
        var male = ArrayList<CategoryListBean.MaleBean>()
        male.add(CategoryListBean.MaleBean("科幻",300))
        male.add(CategoryListBean.MaleBean("玄幻",300))
        male.add(CategoryListBean.MaleBean("奇幻",300))
        male.add(CategoryListBean.MaleBean("武侠",300))
        male.add(CategoryListBean.MaleBean("仙侠",300))
        male.add(CategoryListBean.MaleBean("都市",300))
        male.add(CategoryListBean.MaleBean("游戏",300))
        male.add(CategoryListBean.MaleBean("灵异",300))
        male.add(CategoryListBean.MaleBean("历史",300))
        male.add(CategoryListBean.MaleBean("军事",300))
        male.add(CategoryListBean.MaleBean("职场",300))
        male.add(CategoryListBean.MaleBean("体育",300))
        male.add(CategoryListBean.MaleBean("轻小说",300))
        bean.male = male

        var female = ArrayList<CategoryListBean.MaleBean>()
        female.add(CategoryListBean.MaleBean("古代言情",300))
        female.add(CategoryListBean.MaleBean("现代言情",300))
        female.add(CategoryListBean.MaleBean("青春校园",300))
        female.add(CategoryListBean.MaleBean("玄幻奇幻",300))
        female.add(CategoryListBean.MaleBean("武侠仙侠",300))
        female.add(CategoryListBean.MaleBean("科幻",300))
        bean.female = female

        categoryListBean = bean
        initView()

    }


    /**
     * May run more than once: each CHANGE_MALE_LIKE event calls it again, which installs a new
     * adapter so existing pages are rebuilt, and adds a further page change listener.
     */
    private fun initView() {
        binding.run {
            // A limit of 2 covers both pages, so neither page is torn down while the other is
            // shown.
            tabVpMain.offscreenPageLimit = 2
            tabVpMain.adapter= TabFragmentPageAdapter(childFragmentManager)
            tabVpMain.addOnPageChangeListener(PageChangeCallback())
          initSexShow()
            binding.rlChooseSex.setOnClickListener {
                if (SharedPreferencesUtils.getMaleLike(requireActivity())) {
                    SharedPreferencesUtils.saveMaleLike(requireActivity(), false)
                } else {
                    SharedPreferencesUtils.saveMaleLike(requireActivity(), true)
                }
                // The event goes back to observeLiveBus, which rebuilds the view with the flipped
                // preference; the posted value itself is not read.
                LiveEventBus.get<Boolean>("CHANGE_MALE_LIKE").post(true)
            }
            tvFlSearch.setOnClickListener {
                SearchActivity.start(requireActivity(), "")
            }
        }
    }

    private fun initSexShow() {
        // False selects page 1, the female channel, and true selects page 0; setTab runs after the
        // visibility calls here, so its branch decides which of the two rows ends up visible.
        if (!SharedPreferencesUtils.getMaleLike(requireActivity())) {
            binding.llDaoru.visible()
            binding.llNeizhi.gone()
            setTab(1)
            binding.tabVpMain.currentItem=1
        } else {
            binding.llNeizhi.visible()
            binding.llDaoru.gone()
            setTab(0)
            binding.tabVpMain.currentItem=0
        }
    }

    /**
     * Keeps pagePosition in step with the pager; an index other than 0 or 1 only updates
     * pagePosition.
     */
    private fun setTab(position: Int) {
        pagePosition = position
        when (pagePosition) {
            0 -> {
                binding.llNeizhi.gone()
                binding.llDaoru.visible()
            }
            1 -> {
                binding.llNeizhi.visible()
                binding.llDaoru.gone()
            }
        }


    }

    /**
     * Pages are state-saving and only the current one is resumed, so the hidden channel page stays
     * paused while the other is shown.
     */
    private inner class TabFragmentPageAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private fun getId(position: Int): Int {
            return getFragmentId(position)
        }

        override fun getItem(position: Int): Fragment {
            // Only called after categoryListBean is assigned, so the !! holds. Each page gets its
            // own copy of the list, plus the first label of its show list and the current type;
            // page 0 is the male channel whatever id getId gives it.
            return if (position == 0) FenLeiMaleFragment.newInstance(ArrayList(categoryListBean!!.male), contentCanShowMale[0], "",type)
            else FenLeiFeMaleFragment.newInstance(ArrayList(categoryListBean!!.female), contentCanShowFeMale[0], "",type)
        }

        override fun getCount(): Int = bottomMenuCount

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            // Keyed by id rather than position, and each new instantiation replaces the earlier
            // entry for that id.
            fragmentMap[getId(position)] = fragment
            return fragment
        }

        /**
         * POSITION_NONE makes the pager treat every page as gone whenever the adapter reports a
         * change, so pages are recreated rather than reused.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    private inner class PageChangeCallback : ViewPager.SimpleOnPageChangeListener() {

        /**
         * Fires on user swipes and also when initSexShow changes currentItem.
         */
        override fun onPageSelected(position: Int) {
            //切换tab
            pagePosition = position
            setTab(pagePosition)
        }

    }


    /**
     * Clearing here stops a pending category request from calling initView after the binding is
     * gone, and leaves the container usable when the view is made again.
     */
    override fun onDestroyView() {
        mCompositeDisposable.clear()
        super.onDestroyView()
    }

    private fun getFragmentId(position: Int): Int {
        // The position must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
        var id = realPositions[position]
        // With bookGroupStyle 1, position 0 maps to 11, and fragmentMap stores that page under 11.
        if (id == 0 && AppConfig.bookGroupStyle == 1) {
            id = 11
        }
        return id
    }

    /**
     * Declared below the code that uses it, but still initialized at construction, before
     * onFragmentCreated can run.
     */
    private val mCompositeDisposable=CompositeDisposable();

    override fun observeLiveBus() {
        // initView runs for every CHANGE_MALE_LIKE post, including posts from this fragment's own
        // toggle.
        observeEvent<Boolean>("CHANGE_MALE_LIKE") {
            initView()
        }
    }

}
