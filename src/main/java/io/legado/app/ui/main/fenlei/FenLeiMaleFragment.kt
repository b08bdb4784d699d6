/*
 * Shows a category browser for male readers: a vertical list of top categories and a paged list of
 * books for the selected one. onCreateView reads the arguments written by newInstance, keeps the
 * source categories whose names appear in contentCanShowMale, and builds one rank fragment per
 * kept category. onFragmentCreated then wires both lists and requests the first page. Each page
 * comes from CosHelpter.getBooksByCats on the io scheduler and lands on the main thread in
 * showBookList, which appends it and advances nStartIndex. An empty or failed first page is
 * replaced by a shuffled list read from a bundled JSON asset.
 */
package io.legado.app.ui.main.fenlei

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSONArray

import io.legado.app.App
import io.legado.app.R
import io.legado.app.base.BaseFragment
import io.legado.app.data.bean.CategoryListBean
import io.legado.app.data.bean.LocalTypeBean
import io.legado.app.data.entities.SearchBook
import io.legado.app.databinding.FragmentFenleiMaleBinding
import io.legado.app.help.other.CosHelpter
import io.legado.app.help.other.MyObserver
import io.legado.app.ui.book.search.SearchActivity
import io.legado.app.ui.widget.recycler.refresh.OnLoadMoreListener
import io.legado.app.utils.viewbindingdelegate.viewBindingFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.util.Collections

class FenLeiMaleFragment : BaseFragment(R.layout.fragment_fenlei_male) {
    private val binding by viewBindingFragment(FragmentFenleiMaleBinding::bind)
    private val TAG = "FenLeiMaleFragment"

    private val strings = arrayOf<String>()
    /**
     * The order of this list, not the source order, sets the order of the top categories, because
     * onCreateView loops over it on the outside. "体育" is matched against a source category named
     * "竞技".
     */
    private val contentCanShowMale: MutableList<String> = listOf(
        "科幻", "玄幻", "奇幻",
        "武侠", "仙侠", "都市", "游戏",
        "灵异", "历史", "军事", "职场", "体育", "轻小说"
    ) as MutableList<String>
    private val contentCanShowFeMale: MutableList<String> = listOf(
        "古代言情", "现代言情", "青春校园",
        "玄幻奇幻", "武侠仙侠", "科幻"
    ) as MutableList<String>
    /**
     * Kept parallel with list: both are added together, so list[i] is the rank fragment for
     * topList[i].
     */
    private val topList: MutableList<CategoryListBean.MaleBean> = ArrayList()
    private val list: MutableList<Fragment> = ArrayList()
    /**
     * Holds the displayed name of the selected category; getData sends "竞技" in place of "体育".
     */
    private var major = ""
    private var minor = ""
    private val gender = ""
    private var type = ""
    private val BUNDLE_MAJOR = "major"
    private val BUNDLE_MINOR = "minor"
    private val BUNDLE_TYPE = "type"
    private val ARG_PARAM = "param"
    /**
     * Holds every book loaded so far across pages; the item click indexes into it by adapter
     * position.
     */
    private val mSearchBookBeans = ArrayList<SearchBook>()
    private val nLimit = 20
    /**
     * Collects each request's disposable in onSubscribe, so that a category switch or
     * onDestroyView can cancel a page still in flight.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private var originData: MutableList<CategoryListBean.MaleBean>? = null
    private var pos = 0
    /**
     * Holds the count of books appended so far and is sent as the start offset; 0 also marks the
     * first page, where the asset fallback applies.
     */
    private var nStartIndex = 0
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mSubCategoryAdapter: SubCategoryAdapter? = null
    private var rankTopMaleAdapter: RankTopMaleAdapter? = null
    private var refreshErrorView: View? = null
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initTop()
        initRecyclerView()
        getData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (arguments != null) {
            // A view made again for the same fragment fills its tabs anew and starts a new list
            // from the first page.
            topList.clear()
            list.clear()
            mSearchBookBeans.clear()
            nStartIndex = 0
            originData = requireArguments().getParcelableArrayList(ARG_PARAM)
            // newInstance accepts nulls, but these three strings must be non-null here or the !!
            // throws.
            major = requireArguments().getString(BUNDLE_MAJOR)!!
            minor = requireArguments().getString(BUNDLE_MINOR)!!
            type = requireArguments().getString(BUNDLE_TYPE)!!
            // Maps the ranking type to a tab index for RankAllTypeCategoryFragment. Any other type
            // leaves pos at 0, the same as "reputation".
            when (type) {
                "reputation" -> pos = 0
                "hot" -> pos = 1
                "new" -> pos = 3
                "over" -> pos = 2
            }
            for (s in contentCanShowMale) {
                // Breaks at the first bean matching each wanted name, so a name repeated in the
                // source still yields one tab.
                for (bean in originData!!) {
                    if (s == "体育" && bean.name == "竞技") {
                        // Renames the bean in place, so the tab and its rank fragment show "体育".
                        // For example, a source "竞技" is displayed as "体育" and requested as "竞技"
                        // again by getData.
                        bean.name = "体育"
                        val fragment =
                            RankAllTypeCategoryFragment.newInstance(bean.name, "male", pos)!!
                        list.add(fragment)
                        topList.add(bean)
                        break
                    } else if (s == bean.name) {
                        val fragment =
                            RankAllTypeCategoryFragment.newInstance(bean.name, "male", pos)!!
                        list.add(fragment)
                        topList.add(bean)
                        break
                    }
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 初始化顶部分类
     */
    private fun initTop() {
        // Receives topList itself, which onCreateView has already filled before the view is set
        // up.
        rankTopMaleAdapter = RankTopMaleAdapter(activity, topList, true)
        rankTopMaleAdapter!!.setOnClick { view: View?, i: Int, bean: CategoryListBean.MaleBean ->
            try {
                if (rankTopMaleAdapter != null) {
                    // A tap on the category already shown opens its child list.
                    if (major == bean.name) {
                        startActivity(Intent(requireContext(), FenLeiChildActivity::class.java).putExtra("name", major).putExtra("gender", "male"))
                        return@setOnClick
                    }
                    rankTopMaleAdapter!!.setIndex(i)
                    binding.rvRankTop.scrollToPosition(i)
                    major = bean.name
                    // 切换大类的时候 获取小类数据 清空原来的数据
                    mCompositeDisposable.clear()
                    if (mSubCategoryAdapter != null) {
                        mSubCategoryAdapter!!.clearData()
                    }
                    // Restarting from offset 0 makes the next request a first page again, which
                    // also re-enables the asset fallback.
                    nStartIndex = 0
                    getData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        binding.rvRankTop.layoutManager = linearLayoutManager
        binding.rvRankTop.adapter = rankTopMaleAdapter
        // The header opens the rank tabs of the category shown, from list (one per topList entry).
        binding.llTopMale.setOnClickListener {
            // If major matches no tab, indexOfFirst gives -1 and getOrNull(-1) gives null, so the
            // click does nothing. Otherwise the fragment is laid over the content on the back
            // stack, so Back returns here.
            list.getOrNull(topList.indexOfFirst { it.name == major })?.let {
                requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, it).addToBackStack(null).commit()
            }
        }
    }


    private fun initRecyclerView() {
        //小类书籍显示
        mSubCategoryAdapter = SubCategoryAdapter(requireActivity(), true)
        binding.rfRvSearchBooks
            .setRefreshRecyclerViewAdapter(
                mSubCategoryAdapter,
                LinearLayoutManager(requireActivity())
            )
        refreshErrorView = LayoutInflater.from(requireActivity())
            .inflate(R.layout.view_refresh_error, null)
        val refreshNoDataView: View = LayoutInflater.from(requireActivity())
            .inflate(R.layout.view_refresh_no_data, null)
        binding.rfRvSearchBooks
            .setNoDataAndRefreshErrorView(refreshNoDataView, refreshErrorView)
        //点击条目进入搜索
        mSubCategoryAdapter!!.setItemClickListener { view, i ->
            SearchActivity.start(requireContext(), mSearchBookBeans[i].name, true)
        }
        // Each load-more request asks for the next page from the current nStartIndex.
        binding.rfRvSearchBooks.setLoadMoreListener(object : OnLoadMoreListener {
            override fun startLoadMore() {
                getData()
            }

            override fun loadMoreErrorTryAgain() {}
        })
    }

    private fun getData() {
        // Sends the current offset with a page size of nLimit; minor and type stay as read from
        // the arguments.
        CosHelpter.getInstance()
            .getBooksByCats(
                "male", type, if (major == "体育") "竞技" else major,
                minor, nStartIndex, nLimit
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : MyObserver<MutableList<SearchBook>?>() {
                    // A null page is ignored. An empty first page, like an error on it, falls
                    // back to the bundled list for the current major; past the first page either
                    // ends paging.
                    override fun onNext(searchBookBeans: MutableList<SearchBook>?) {
                        if (searchBookBeans != null) {
                            if (!searchBookBeans.isEmpty() || nStartIndex > 0) {
                                showBookList(searchBookBeans)
                            } else {
                                getLocalData()
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        mCompositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                        if (nStartIndex > 0) showBookList(mutableListOf()) else getLocalData()
                    }
                }
            )
    }

    private fun getLocalData() {
        // Uses the displayed name for the path: "体育" reads extraData/体育.json, not the "竞技" name
        // sent to the server.
        val stream = App.instance().assets
            .open("extraData" + File.separator + major + ".json")
        val json: String = String(stream.readBytes(), Charsets.UTF_8)
        val lists: MutableList<LocalTypeBean> =
            JSONArray.parseArray(json, LocalTypeBean::class.java)!!
        // Shuffles the list so each fallback shows the bundled books in a new order.
        Collections.shuffle(lists)
        val list: MutableList<SearchBook> = mutableListOf()
        for (localTypeBean in lists) {
            val searchBookBean = SearchBook()
            searchBookBean.name = localTypeBean.name
            searchBookBean.author = localTypeBean.author
            searchBookBean.bookUrl = localTypeBean.bookUrl
            searchBookBean.latestChapterTitle = localTypeBean.latestChapterTitle
            searchBookBean.coverUrl = localTypeBean.coverUrl
            searchBookBean.intro = localTypeBean.intro
            searchBookBean.time = localTypeBean.time
            searchBookBean.kind = localTypeBean.kind
            list.add(searchBookBean)
        }
        // Advances nStartIndex like a server page. For example, 30 local books set it to 30, so
        // the next load-more asks the server from offset 30.
        showBookList(list)
    }

    private fun showBookList(searchBookBeans: MutableList<SearchBook>) {
        // An empty page appends nothing and leaves nStartIndex unchanged; both refresh and
        // load-more are finished with the arguments (true, true).
        if (searchBookBeans.isEmpty()) {
            binding.rfRvSearchBooks.finishLoadMore(true, true)
            binding.rfRvSearchBooks.finishRefresh(true, true)
            return
        }
        binding.rfRvSearchBooks.finishRefresh(false, true)
        binding.rfRvSearchBooks.finishLoadMore(false, true)
        mSearchBookBeans.addAll(searchBookBeans)
        // Moves the offset by the real page size. For example, pages of 20, 20 and 7 books leave
        // nStartIndex at 47.
        nStartIndex += searchBookBeans.size
        // Passes the whole accumulated list, not just the new page, with the ADD action.
        mSubCategoryAdapter!!.upData(
            SubCategoryAdapter.DataAction.ADD,
            mSearchBookBeans
        )
    }

    override fun observeLiveBus() {
        super.observeLiveBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared, not disposed: a disposed composite would dispose every later subscription as
        // soon as it is added, so a view made again would load nothing.
        mCompositeDisposable.clear()
    }

    companion object {
        private val BUNDLE_MAJOR = "major"
        private val BUNDLE_MINOR = "minor"
        private val BUNDLE_TYPE = "type"
        private val ARG_PARAM = "param"

        /**
         * Writes the keys with the same string values that onCreateView reads. major, minor and
         * type must be non-null, since onCreateView unwraps them with !!.
         */
        fun newInstance(
            param: ArrayList<CategoryListBean.MaleBean?>?,
            major: String?, minor: String?, type: String?
        ): FenLeiMaleFragment {
            val fragment = FenLeiMaleFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(ARG_PARAM, param)
            bundle.putString(BUNDLE_MAJOR, major)
            bundle.putString(BUNDLE_MINOR, minor)
            bundle.putString(BUNDLE_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
