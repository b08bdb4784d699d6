/*
 * Shows the female channel of a category screen: a side list of categories taken from the fragment
 * arguments and a paged book list for the category held in major. onCreateView reads the arguments
 * and builds topList together with a parallel list of rank tab fragments, then onFragmentCreated
 * sets up both lists and fetches the first page. getData pages by nStartIndex in steps of up to
 * nLimit, and showBookList appends to mSearchBookBeans and advances the offset. Choosing another
 * category cancels the requests held in mCompositeDisposable and resets the offset before fetching
 * again.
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
import io.legado.app.databinding.FragmentFenleiFemaleBinding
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
import kotlin.text.Charsets

/**
 * Lists female-channel books for a chosen category: a side list of categories and a paged book
 * list. When the first page's request fails or returns nothing, the list falls back to asset data.
 */
class FenLeiFeMaleFragment : BaseFragment(R.layout.fragment_fenlei_female) {
    private val binding by viewBindingFragment(FragmentFenleiFemaleBinding::bind)
    private val TAG = "FenLeiFeMaleFragment"

    private val str = arrayOf<String>()

    private val contentCanShowMale: List<String> = listOf(
        "科幻", "玄幻", "奇幻", "武侠", "仙侠", "都市", "游戏", "灵异", "历史", "军事", "职场",
        "体育", "轻小说"
    )

    private val contentCanShowFeMale: List<String> = listOf(
        "古代言情",
        "现代言情",
        "青春校园",
        "玄幻奇幻",
        "武侠仙侠",
        "科幻"
    )

    /**
     * Categories passed in by newInstance; only those whose name appears in contentCanShowFeMale
     * reach topList.
     */
    private var originData: List<CategoryListBean.MaleBean>? = null
    private val topList = ArrayList<CategoryListBean.MaleBean>()
    /**
     * Rank tab fragments, kept index for index with topList because both are filled in the same
     * loop.
     */
    private val list = ArrayList<Fragment>()

    private var major = ""
    private var minor = ""
    private val gender = ""
    private var type = ""

    /**
     * Offset of the next page, advanced by the number of books shown rather than by nLimit: pages
     * of 20 and 13 books leave it at 33.
     */
    private var nStartIndex = 0
    private val mSearchBookBeans = ArrayList<SearchBook>()
    private val nLimit = 20

    /**
     * 列表展示相关
     */
    private var pos: Int = 0
    private var linearLayoutManager: LinearLayoutManager? = null
    private var mSubCategoryAdapter: SubCategoryAdapter? = null
    private var rankTopFeMaleAdapter: RankTopFeMaleAdapter? = null
    private var refreshErrorView: View? = null

    private val mCompositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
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
            major = requireArguments().getString(BUNDLE_MAJOR)!!
            minor = requireArguments().getString(BUNDLE_MINOR)!!
            type = requireArguments().getString(BUNDLE_TYPE)!!
            // Maps the rank type to the tab the rank fragments open on; an unknown type keeps the
            // previous pos, which is 0 on first creation.
            when (type) {
                "reputation" -> pos = 0
                "hot" -> pos = 1
                "over" -> pos = 2
                "new" -> pos = 3
            }

            // The outer loop runs over the allowed names, so the side list follows the order of
            // contentCanShowFeMale, not the order of the arguments. break keeps only the first
            // bean of a repeated name, and an allowed name missing from the arguments is skipped.
            for (s in contentCanShowFeMale) {
                for (bean in originData!!) {
                    if (s == bean.name) {
                        list.add(RankAllTypeCategoryFragment.newInstance(bean.name, "female", pos)!!)
                        topList.add(bean)
                        break
                    }
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {
        initTop()
        initRecyclerView()
        getData()
    }

    private fun initTop() {
        rankTopFeMaleAdapter = RankTopFeMaleAdapter(activity, topList, true)
        rankTopFeMaleAdapter?.setOnClick { view, index, item ->
            try {
                if (rankTopFeMaleAdapter != null) {
                    // A tap on the category already shown opens its child list.
                    if (major == item.name) {
                        startActivity(Intent(requireContext(), FenLeiChildActivity::class.java).putExtra("name", major).putExtra("gender", "female"))
                        return@setOnClick
                    }
                    rankTopFeMaleAdapter?.setIndex(index)
                    binding.rvRankTop.scrollToPosition(index)
                    // Switching category cancels the request in flight and restarts paging at offset 0
                    // with an emptied adapter.
                    major = item.name
                    mCompositeDisposable.clear()
                    mSubCategoryAdapter?.clearData()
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
        binding.rvRankTop.adapter = rankTopFeMaleAdapter
        // The header opens the rank tabs of the category shown, from list (one per topList entry).
        binding.llTopFemale.setOnClickListener {
            // indexOfFirst gives -1 when major names no listed category, and getOrNull(-1) is
            // null, so the tap then does nothing.
            list.getOrNull(topList.indexOfFirst { it.name == major })?.let {
                // The tab fragment is laid over the whole activity content and put on the back
                // stack, so Back removes it.
                requireActivity().supportFragmentManager.beginTransaction().add(android.R.id.content, it).addToBackStack(null).commit()
            }
        }
    }

    private fun initRecyclerView() {
        mSubCategoryAdapter = SubCategoryAdapter(requireActivity(), false)
        binding.rfRvSearchBooks.setRefreshRecyclerViewAdapter(
            mSubCategoryAdapter,
            LinearLayoutManager(requireActivity())
        )
        refreshErrorView =
            LayoutInflater.from(requireActivity())
                .inflate(R.layout.view_refresh_error, null)
        val refreshNoDataView =
            LayoutInflater.from(requireActivity())
                .inflate(R.layout.view_refresh_no_data, null)
        binding.rfRvSearchBooks.apply {
            setNoDataAndRefreshErrorView(refreshNoDataView, refreshErrorView)
        }
        // The tapped index is looked up in mSearchBookBeans, and that book's name starts a search.
        mSubCategoryAdapter!!.setItemClickListener { view, index ->
            SearchActivity.start(requireContext(), mSearchBookBeans[index].name, true)
        }
        binding.rfRvSearchBooks.setLoadMoreListener(object : OnLoadMoreListener {
            override fun startLoadMore() {
                // Load more fetches from the current nStartIndex, so the next page follows what
                // has already been shown.
                getData()
            }

            override fun loadMoreErrorTryAgain() {
            }
        })
    }

    private fun getData() {
        // Category 体育 is requested under the name 竞技, and any other major is sent as it is. The
        // work runs on the io scheduler and results arrive on the main thread, where the callbacks
        // touch views.
        CosHelpter.getInstance().getBooksByCats(
            "female", type, if (major == "体育") "竞技" else major, minor, nStartIndex, nLimit
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<List<SearchBook>>() {
                override fun onSubscribe(d: Disposable) {
                    // Kept so that a category switch or onDestroyView can cancel this request
                    // through clear.
                    mCompositeDisposable.add(d)
                }

                // A null list is ignored. An empty first page is treated like a failure and
                // replaced by asset data; past the first page either ends paging.
                override fun onNext(books: List<SearchBook>?) {
                    if (books != null) {
                        if (books.isNotEmpty() || nStartIndex > 0) {
                            showBookList(books)
                        } else {
                            getLocalData()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Only a failed first page falls back to assets; a failed later page is shown
                    // as an empty page.
                    if (nStartIndex > 0) showBookList(emptyList()) else getLocalData()
                }
            })
    }

    private fun getLocalData() {

        //空数据状态,重新填充一次
        val assets = App.instance().assets
        // The asset name is built from major, so major 古代言情 opens extraData/f_古代言情.json.
        val inputStream = assets.open("extraData" + File.separator + "f_" + major + ".json")
        val buffer = inputStream.readBytes()
        val fileContent =
            String(buffer, Charsets.UTF_8)
        var list = JSONArray.parseArray(fileContent, LocalTypeBean::class.java)
        // Shuffled so each fallback shows the asset books in a new order.
        list.shuffle()
        // Copies each asset entry into a SearchBook field by field, so it goes through the same
        // showBookList path as fetched books.
        val searchBookBeans = list.map { item ->
            val searchBook = SearchBook()
            searchBook.name = item.name
            searchBook.author = item.author
            searchBook.bookUrl = item.bookUrl
            searchBook.latestChapterTitle = item.latestChapterTitle
            searchBook.coverUrl = item.coverUrl
            searchBook.intro = item.intro
            searchBook.time = item.time
            searchBook.kind = item.kind
            searchBook
        }

        showBookList(searchBookBeans)
    }

    private fun showBookList(searchBookBeans: List<SearchBook>) {
        // An empty page adds nothing and leaves nStartIndex as it is; both finish calls are made
        // with their first flag true.
        if (searchBookBeans.isEmpty()) {
            binding.rfRvSearchBooks.finishLoadMore(true, true)
            binding.rfRvSearchBooks.finishRefresh(true, true)
        } else {
            binding.rfRvSearchBooks.finishRefresh(false, true)
            binding.rfRvSearchBooks.finishLoadMore(false, true)
            // The page is appended and the offset grows by its size, so a first page of 20 books
            // sends the next request from 20.
            mSearchBookBeans.addAll(searchBookBeans)
            nStartIndex += searchBookBeans.size
            // The whole accumulated list is passed, not just the new page.
            mSubCategoryAdapter!!.upData(SubCategoryAdapter.DataAction.ADD, mSearchBookBeans)
        }
    }

    override fun observeLiveBus() {
        super.observeLiveBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels pending requests so no callback reaches the binding after the view is destroyed;
        // cleared, not disposed, so the requests of a view made again still run.
        mCompositeDisposable.clear()
    }

    companion object {
        private val BUNDLE_MAJOR = "major"
        private val BUNDLE_MINOR = "minor"
        private val BUNDLE_TYPE = "type"
        private val ARG_PARAM = "param"


        /**
         * Packs the category list and the three strings under the keys that onCreateView reads
         * back.
         */
        fun newInstance(
            param: ArrayList<CategoryListBean.MaleBean>,
            major: String,
            minor: String,
            type: String
        ): FenLeiFeMaleFragment {
            val fragment = FenLeiFeMaleFragment()
            val arg = Bundle()
            arg.putParcelableArrayList(ARG_PARAM, param)
            arg.putString(BUNDLE_MAJOR, major)
            arg.putString(BUNDLE_MINOR, minor)
            arg.putString(BUNDLE_TYPE, type)
            fragment.arguments = arg
            return fragment
        }
    }
}
