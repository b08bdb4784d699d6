/*
 * Builds the featured tab of the main screen from JSON files bundled in the app's assets, choosing
 * a male or female set from the saved reading preference. initView wires the search box, the
 * rotating hot words, a banner and three book grids. Each grid gets randomly chosen entries from a
 * parsed list, and every tapped book opens SearchActivity with its title. Pull-to-refresh rebuilds
 * the banner and grids. Toggling the preference posts CHANGE_MALE_LIKE, and observeLiveBus answers
 * it by running initView again, so the whole tab follows the new preference.
 */
package io.legado.app.ui.main.jingxuan

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONArray
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.umeng.analytics.MobclickAgent
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.transformer.AlphaPageTransformer
import io.legado.app.App
import io.legado.app.R
import io.legado.app.base.BaseFragment
import io.legado.app.data.bean.CustomBookBean
import io.legado.app.databinding.FragmentJingxuanBinding
import io.legado.app.ui.adapter.Grid2Adapter
import io.legado.app.ui.adapter.Grid3Adapter
import io.legado.app.ui.adapter.Grid4Adapter
import io.legado.app.ui.adapter.ImageCustomAdapter
import io.legado.app.ui.book.search.SearchActivity
import io.legado.app.ui.book.search.SearchResultActivity
import io.legado.app.ui.main.MainActivity
import io.legado.app.utils.ScreenUtils
import io.legado.app.utils.SharedPreferencesUtils
import io.legado.app.utils.StringUtils
import io.legado.app.utils.gone
import io.legado.app.utils.hideSoftInput
import io.legado.app.utils.toastOnUi
import io.legado.app.utils.UIUtil
import io.legado.app.utils.visible
import io.legado.app.utils.viewbindingdelegate.viewBindingFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.util.Locale

/**
 * The no-argument constructor lets the framework recreate the fragment; the secondary constructor
 * passes its data through arguments instead.
 */
class JingXuanFragment() : BaseFragment(R.layout.fragment_jingxuan) {
    /**
     * The binding is only valid between the view's creation and destruction, so every helper that
     * touches it must run inside that window.
     */
    private val binding by viewBindingFragment(FragmentJingxuanBinding::bind)

    private val TAG = "JingXuanFragment"

    /**
     * Cleared in onDestroyView; the shown code adds nothing to it.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Each adapter field is replaced with a new instance on every init or refresh call rather than
     * updated in place.
     */
    private var imageAdapter: ImageCustomAdapter? = null
    private var wanjieAdapter: Grid3Adapter? = null
    private var zuixinAdapter: Grid4Adapter? = null
    private var kankanAdapter: Grid2Adapter? = null

    /**
     * Set in onCreate; the shown methods call requireActivity() instead of reading this field.
     */
    private var mainActivity: MainActivity? = null

    // 排行榜
    private var wanjieListBeans: MutableList<CustomBookBean> = ArrayList()

    // 看看阅读
    private var kanKanListBeans: MutableList<CustomBookBean> = ArrayList()

    /**
     * Selects which ranking file getWanjieBeans reads: 0 for the ri file and 1 for the zhou file.
     * Any other value picks the yue file. Each init method sets it immediately before calling
     * getWanjieBeans.
     */
    private var bangDanPos: Int = 0

    // 搜索相关

    private var searchKey: String = ""

    // 已加载的书名集合
    private val contentInSet = HashSet<String>()

    /**
     * The position goes into arguments rather than a field because the framework keeps a
     * fragment's arguments when it recreates the fragment.
     */
    constructor(position: Int) : this() {
        //保存页数信息
        val bundle = Bundle()
        bundle.putInt("position", position)
        arguments = bundle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast throws if the fragment is hosted by any activity other than MainActivity.
        mainActivity = activity as MainActivity
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        initView()
        bindEvent()
    }

    /**
     * Runs at first creation and again on every CHANGE_MALE_LIKE event. Clearing contentInSet
     * first keeps titles from the previous preference out of it. initSexShow and the loaders read
     * the preference again each time.
     */
    private fun initView() {
        contentInSet.clear()
        initSexShow()
        initRefresh()
        initBanner()
        initWanJie()
        initZuiXin()
        initKanKan()
        showHotSearch()
        binding.etSearch.clearFocus()

        binding.etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                //如果是点击的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(v!!.text)) {
                        return false
                    } else {
                        // The trim predicate removes spaces and all control characters at both
                        // ends. A query such as "  abc\n" becomes "abc".
                        searchKey = v.text.toString().trim { it <= ' ' }
                        // A query starting with "set:" in any letter case does not open the
                        // results screen. The keyboard is still hidden below.
                        if (!searchKey.lowercase(Locale.getDefault()).startsWith("set:")) {
                            SearchResultActivity.start(requireActivity(), searchKey)
                            requireActivity().intent.removeExtra("key")
                            binding.etSearch.clearFocus()
                        }
                        requireActivity().currentFocus?.hideSoftInput()
                    }
                    // Every path returns false, so the search key is never reported as consumed.
                    return false
                }
                return false
            }
        })
    }

    /**
     * Picks three entries from the hot-search file that matches the preference, then hands only
     * their titles to the scrolling word view.
     */
    private fun showHotSearch() {
        val dataJsonStr: String = if (SharedPreferencesUtils.getMaleLike(App.instance)) {
            App.instance.assets.open("extraData${File.separator}male_ss_search.json").bufferedReader()
                .use { it.readText() }
        } else {
            App.instance.assets.open("extraData${File.separator}female_ss_search.json").bufferedReader()
                .use { it.readText() }
        }
        var listBeans = JSONArray.parseArray(dataJsonStr, CustomBookBean::class.java)

        // The returned values are used directly as indices into listBeans.
        val posList = StringUtils.getRandom(3, listBeans.size)
        val temp = ArrayList<CustomBookBean>()
        for (i in posList) {
            temp.add(listBeans[i])
        }

        showHotWords(temp)
    }

    /**
     * The title order here is the order the word view cycles through. The search button relies on
     * this when it reads the entry at the view's current pos.
     */
    private fun showHotWords(customNewBookBeans: MutableList<CustomBookBean>) {

        val content = ArrayList<String>()
        for (item in customNewBookBeans) {
            content.add(item.title)
        }

        // The scroll timing below is in milliseconds: each word stays 5000 ms, and the change to
        // the next word animates over 500 ms.
        binding.tvScrollWordsList.setTextList(content)
        binding.tvScrollWordsList.setTextStyle(
            15f, 0, resources.getColor(R.color.darker_gray)//可以单独设置：字体大小，字体颜色
        )
        binding.tvScrollWordsList.setAnimTime(500)                 //动画显示时间
        binding.tvScrollWordsList.setTextStillTime(5000)        //每一个View的停留显示时间
        binding.tvScrollWordsList.startAutoScroll()
    }

    private fun goSearch(searchWords: String) {

        searchKey = searchWords

        context?.let {
            SearchResultActivity.start(it, searchWords)
            activity?.intent?.removeExtra("key")
        }

        binding.etSearch.clearFocus()
    }

    private fun initSexShow() {
        if (SharedPreferencesUtils.getMaleLike(requireActivity())) {
            binding.llMale.visible()
            binding.llFemale.gone()
        } else {
            binding.llFemale.visible()
            binding.llMale.gone()
        }
    }

    private fun initRefresh() {
        // REFRESH_FOOTER_FINISH is a static field, so this assignment applies to every
        // ClassicsFooter in the process, not just the one built here.
        ClassicsFooter.REFRESH_FOOTER_FINISH = ""
        var classicsFooter = ClassicsFooter(context)
        classicsFooter.setFinishDuration(500)
        binding.smartFind.setRefreshHeader(
            MaterialHeader(context)
                .setColorSchemeColors(resources.getColor(R.color.gold_dan))
        )
        binding.smartFind.setRefreshFooter(classicsFooter)
        binding.smartFind.setEnableRefresh(true)
        // Load-more is turned off, so the empty load-more listener below is never triggered.
        binding.smartFind.setEnableAutoLoadMore(false)
        binding.smartFind.setEnableLoadMore(false)

        // Refresh rebuilds the banner and the three grids but not the hot words. The ranking grids
        // draw new random picks. The banner returns the same saved positions when any are stored.
        binding.smartFind.setOnRefreshListener { refreshLayout ->
            initBanner()
            initWanJie()
            initZuiXin()
            initKanKan()
            // The refresh header is dismissed 300 ms later; the rebuild above has already run
            // synchronously.
            refreshLayout.finishRefresh(300)
        }

        binding.smartFind.setOnLoadMoreListener {
        }
    }

    /**
     * Called from initView and on every refresh, each time with a new adapter and a fresh set of
     * listeners.
     */
    private fun initBanner() {
        var data = getBannerData()
        imageAdapter = ImageCustomAdapter(data, requireContext())
        binding.bannerFind.setAdapter(imageAdapter)
        binding.bannerFind.setIndicator(CircleIndicator(context))
        // Both indicator widths are set to 0 dp.
        binding.bannerFind.setIndicatorNormalWidth(UIUtil.dip2px(requireContext(), 0.0))
        binding.bannerFind.setIndicatorSelectedWidth(UIUtil.dip2px(requireContext(), 0.0))
        binding.bannerFind.setIndicatorSelectedColor(
            ContextCompat.getColor(requireContext(), R.color.gold_dan)
        )
        // Corner radius is 5 dp, converted to pixels for the current screen.
        binding.bannerFind.setBannerRound(ScreenUtils.dpToPx(5, requireActivity()).toFloat())
        // 指示器居中
        binding.bannerFind.setIndicatorGravity(IndicatorConfig.Direction.CENTER)

        binding.bannerFind.setPageTransformer(AlphaPageTransformer())

        // 监听轮播图点击
        binding.bannerFind.setOnBannerListener { data, position ->

            val customNewBookBean = data as CustomBookBean
            SearchActivity.start(requireActivity(), customNewBookBean.title, true)

            MobclickAgent.onEvent(App.instance, "BOOK_JINGXUAN_BANNER")
        }

        // 监听切换tab
        binding.bannerFind.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                setBannerTab(position)
            }
        })

        binding.bannerFind.start()
    }

    /**
     * Returns four banner books. New random positions are saved only when none are stored yet for
     * the current preference. Once a list is stored, it replaces the random picks on every later
     * call, so the banner stays the same across launches.
     */
    private fun getBannerData(): MutableList<CustomBookBean> {

        var dataJsonStr = ""
        // Each preference keeps its own saved banner positions.
        val male = SharedPreferencesUtils.getMaleLike(requireActivity())

        if (!male) {
            dataJsonStr = App.instance.assets.open("extraData${File.separator}banner_female.json").bufferedReader()
                .use { it.readText() }
        } else {
            dataJsonStr = App.instance.assets.open("extraData${File.separator}banner_male.json").bufferedReader()
                .use { it.readText() }

        }

        val listBeans = JSONArray.parseArray(dataJsonStr, CustomBookBean::class.java)

        // The four positions are stored as a comma-joined string with a trailing comma, for
        // example 3,7,1,9, which is the format read back below.
        val posList = StringUtils.getRandom(4, listBeans.size)
        var tempStr = ""
        for (i in posList.indices) {
            tempStr += "${posList[i]},"
        }

        val savedPos = if (male) SharedPreferencesUtils.getBannerMalePos(App.instance)
        else SharedPreferencesUtils.getBannerFeMalePos(App.instance)
        if (savedPos.isNotEmpty()) {
            // With the stored value 2,5,0,8, the split gives five parts, the last one empty. The
            // empty check skips that part, so posList becomes 2,5,0,8.
            val posStrList = savedPos.split(",")

            for (i in posStrList.indices) {
                if (posStrList[i].isNotEmpty()) {
                    // posList must be mutable, because the stored positions overwrite the random
                    // ones index by index.
                    posList[i] = posStrList[i].toInt()
                }
            }
        } else if (male) {
            SharedPreferencesUtils.saveBannerMalePos(App.instance, tempStr)
        } else {
            SharedPreferencesUtils.saveBannerFeMalePos(App.instance, tempStr)
        }

        val temp = ArrayList<CustomBookBean>()
        for (i in posList) {
            temp.add(listBeans[i])
        }
        return temp
    }

    private fun initWanJie() {
        // Six random books from the ri file fill a three-column grid, giving two rows.
        bangDanPos = 0

        wanjieAdapter = Grid3Adapter(context, getWanjieBeans(6))
        wanjieAdapter?.setOnClick(object : Grid3Adapter.OnClickListener {
            override fun onClick(view: View?, position: Int, customBookBean: CustomBookBean) {
                SearchActivity.start(requireActivity(), customBookBean.title, true)

            }
        })
        binding.rvWanjie.adapter = wanjieAdapter
        binding.rvWanjie.layoutManager = GridLayoutManager(context, 3)
    }

    private fun initZuiXin() {
        // Eight random books from the zhou file fill a two-column grid, giving four rows.
        bangDanPos = 1

        zuixinAdapter = Grid4Adapter(context, getWanjieBeans(8))
        zuixinAdapter?.setOnClick(object : Grid4Adapter.OnClickListener {
            override fun onClick(view: View?, position: Int, customBookBean: CustomBookBean) {
                SearchActivity.start(requireActivity(), customBookBean.title, true)

            }
        })
        binding.rvZuixin.adapter = zuixinAdapter
        binding.rvZuixin.layoutManager = GridLayoutManager(context, 2)
    }

    /**
     * Shows twenty random books in a vertical list. They come from the same ri file the first grid
     * uses, so the two sections can show the same title.
     */
    private fun initKanKan() {

        kankanAdapter = Grid2Adapter(context, getKanKanBeans())
        kankanAdapter?.setOnClick(object : Grid2Adapter.OnClickListener {
            override fun onClick(view: View?, position: Int, customBookBean: CustomBookBean) {
                SearchActivity.start(requireActivity(), customBookBean.title, true)

            }
        })
        binding.rvKk.adapter = kankanAdapter
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        binding.rvKk.layoutManager = linearLayoutManager
    }

    /**
     * 获取排行榜相关数据
     */
    private fun getWanjieBeans(needNum: Int): ArrayList<CustomBookBean> {

        var dataJsonStr = ""

        if (SharedPreferencesUtils.getMaleLike(App.instance)) {
            when (bangDanPos) {
                0 -> dataJsonStr =
                    App.instance.assets.open("extraData${File.separator}male_ri.json").bufferedReader()
                        .use { it.readText() }
                1 -> dataJsonStr =
                    App.instance.assets.open("extraData${File.separator}male_zhou.json").bufferedReader()
                        .use { it.readText() }
                else -> dataJsonStr =
                    App.instance.assets.open("extraData${File.separator}male_yue.json").bufferedReader()
                        .use { it.readText() }
            }
        } else {
            when (bangDanPos) {
                0 -> dataJsonStr =
                    App.instance.assets.open("extraData${File.separator}female_ri.json").bufferedReader()
                        .use { it.readText() }
                1 -> dataJsonStr =
                    App.instance.assets.open("extraData${File.separator}female_zhou.json").bufferedReader()
                        .use { it.readText() }
                else -> dataJsonStr =
                    App.instance.assets.open("extraData${File.separator}female_yue.json").bufferedReader()
                        .use { it.readText() }
            }
        }

        // This field is replaced before positions are drawn, and positions are drawn within its
        // size.
        wanjieListBeans = JSONArray.parseArray(dataJsonStr, CustomBookBean::class.java)
        val positions = StringUtils.getRandom(needNum, wanjieListBeans.size)
        val temp = ArrayList<CustomBookBean>()
        for (i in positions) {
            contentInSet.add(wanjieListBeans[i].title)
            temp.add(wanjieListBeans[i])
        }
        return temp
    }

    /**
     * 获取看看阅读相关数据
     */
    private fun getKanKanBeans(): ArrayList<CustomBookBean> {
        var dataJsonStr = ""
        if (SharedPreferencesUtils.getMaleLike(App.instance)) {
            dataJsonStr = App.instance.assets.open("extraData${File.separator}male_ri.json").bufferedReader()
                .use { it.readText() }
        } else {
            dataJsonStr = App.instance.assets.open("extraData${File.separator}female_ri.json").bufferedReader()
                .use { it.readText() }
        }

        // The male-or-female choice here is read from App.instance, while initSexShow reads it
        // through the activity.
        kanKanListBeans = JSONArray.parseArray(dataJsonStr, CustomBookBean::class.java)

        // Up to twenty positions are drawn within the size of the parsed list. Each chosen title
        // is also recorded in contentInSet.
        val positions = StringUtils.getRandom(20, kanKanListBeans.size)
        val temp = ArrayList<CustomBookBean>()
        for (i in positions) {
            contentInSet.add(kanKanListBeans[i].title)
            temp.add(kanKanListBeans[i])
        }
        return temp
    }

    private fun bindEvent() {

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The scrolling hot words sit over the empty search box. They are hidden as soon as
            // any character is typed and shown again when the box is emptied.
            override fun afterTextChanged(s: Editable?) {
                if (binding.etSearch.text.length > 0) {
                    binding.tvScrollWordsList.gone()
                } else {
                    binding.tvScrollWordsList.visible()
                }
            }
        })

        binding.ivSearch.setOnClickListener {
            // With an empty box, the search button searches for the hot word currently shown. A
            // toast is shown only when there are no hot words at all.
            if (binding.etSearch.text.toString().trim().isEmpty()) {
                if (binding.tvScrollWordsList.getTextList().isEmpty()) {
                    toastOnUi("请输入要搜索的书籍或作者")
                    return@setOnClickListener
                }
                goSearch(binding.tvScrollWordsList.getTextList()[binding.tvScrollWordsList.pos])
                return@setOnClickListener
            }

            goSearch(binding.etSearch.text.toString().trim())
        }

        // Flips the stored preference and then announces the change. The observer in
        // observeLiveBus rebuilds the tab, which re-reads the flipped value.
        binding.llChoose.setOnClickListener {
            if (SharedPreferencesUtils.getMaleLike(requireActivity())) {
                SharedPreferencesUtils.saveMaleLike(requireActivity(), false)
            } else {
                SharedPreferencesUtils.saveMaleLike(requireActivity(), true)
            }
            LiveEventBus.get<Boolean>("CHANGE_MALE_LIKE").post(true)
        }
    }

    override fun onDestroyView() {
        // Cleared, not disposed, so the container still takes requests when the view is created
        // again.
        mCompositeDisposable.clear()

        // Both the word view and the banner are stopped before super.onDestroyView(), while the
        // binding can still reach them.
        binding.tvScrollWordsList.stopAutoScroll()
        binding.bannerFind.stop()

        super.onDestroyView()
    }

    /**
     * observe(this) ties delivery to the fragment's lifecycle. Each CHANGE_MALE_LIKE event runs
     * initView again whatever its value.
     */
    override fun observeLiveBus() {
        LiveEventBus.get("CHANGE_MALE_LIKE", Boolean::class.javaObjectType).observe(this) { it ->
            initView()
        }
    }

    /**
     * Called by the banner's page listener with the index of the newly selected page.
     */
    private fun setBannerTab(position: Int) {
    }
}
