/*
 * Shows a paged list of books for one category of a male or female channel, with four sort tabs
 * and a horizontal strip of categories. Every fetch goes through getData. The request runs on an
 * IO thread and its result comes back on the main thread. showBookList then appends the books,
 * advances nStartIndex and refreshes the adapter, and each load-more calls getData again at the
 * new offset. Switching tab or category cancels the request in flight, clears the adapter and
 * resets the offset to 0 before fetching again. An empty or failed first page falls back to JSON
 * bundled in the assets.
 */
package io.legado.app.ui.main.fenlei

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONArray

import io.legado.app.App
import io.legado.app.R
import io.legado.app.base.BaseActivity
import io.legado.app.data.bean.LocalTypeBean
import io.legado.app.data.entities.SearchBook
import io.legado.app.databinding.ActivityTypeBinding
import io.legado.app.help.other.CosHelpter
import io.legado.app.help.other.MyObserver
import io.legado.app.ui.book.search.SearchActivity
import io.legado.app.ui.widget.recycler.refresh.OnLoadMoreListener
import io.legado.app.utils.invisible
import io.legado.app.utils.visible
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

class FenLeiChildActivity : BaseActivity<ActivityTypeBinding>(), FenLeiChildAdapter.CallBack {

    private var refreshErrorView: View? = null
    private var mSubCategoryAdapter: SubCategoryAdapter? = null

    /**
     * The binding is inflated once under a lock, and the binding getter below returns this same
     * instance, so every access sees the same views.
     */
    private val bindingLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityTypeBinding.inflate(layoutInflater)
    }

    /**
     * Holds every book appended so far across pages; item clicks index into it, so it has to stay
     * in step with the adapter's rows.
     */
    private val mSearchBookBeans = ArrayList<SearchBook>()

    override val binding: ActivityTypeBinding
        get() = bindingLazy

    private val INTENT_CATE_NAME = "name"
    private val INTENT_GENDER = "gender"

    private val tabTitles = arrayOf("热门", "完结", "新书", "口碑")

    private var gender: String = "male"  // 分类级别 male、female
    private var type = "hot"  // 排序方式 hot、new、reputation、over
    private var major = ""//主版块的名字 仙侠
    private val minor = ""//子版块名称
    /**
     * Offset of the next page; 0 also marks a first page for the fallback logic. After two pages
     * of 20 it is 40, and the next request asks from 40.
     */
    private var nStartIndex = 0
    private val nLimit = 20

    /** 男频 */
    private val contentCanShowMale = listOf("科幻", "玄幻", "奇幻", "武侠", "仙侠", "都市", "游戏", "灵异", "历史", "军事", "职场", "体育", "轻小说")

    /** 女频 */
    private val contentCanShowFeMale = listOf("古代言情", "现代言情", "青春校园", "玄幻奇幻", "武侠仙侠", "科幻")

    /**
     * Holds the in-flight request; clear() cancels it but keeps the set usable, while dispose() in
     * onDestroy ends it for good.
     */
    private val mCompositeDisposable = CompositeDisposable()

    /**
     * Order matters: bindData must fill major and gender before bindView uses them for the title,
     * the tab visibility and the first request.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        bindData()
        bindView()
        bindEvent()
        openCheck()
    }

    private fun bindData() {
        this.major = intent.getStringExtra(INTENT_CATE_NAME).toString()
        this.gender = intent.getStringExtra(INTENT_GENDER).toString()
    }

    private fun bindView() {
        binding.tvTitle.text = major
        // The "new" tab is made invisible, keeping its space, for two female categories; any other
        // case makes it visible again, so switching category restores it.
        showXinshuTab()
        // type starts as "hot", so that tab is highlighted at first.
        setTab(type)
        // Must run before getData, because showBookList dereferences mSubCategoryAdapter with !!.
        initRecyclerView()
        initTypeTop()
        getData()
    }

    private fun showXinshuTab() {
        if (gender == "female" && (major == "青春校园" || major == "同人")) {
            binding.tvXinshu.invisible()
        } else {
            binding.tvXinshu.visible()
        }
    }

    /** The channel's categories as chips, the one shown selected; a chip shows its category. */
    private fun initTypeTop() {
        // Any gender other than "female" gets the male list.
        val typeAdapter = TypeAdapter(this, if (gender == "female") contentCanShowFeMale else contentCanShowMale, major)
        typeAdapter.setOnClick { _, _, item ->
            major = item
            typeAdapter.setMajor(item)
            binding.tvTitle.text = major
            showXinshuTab()
            // Same reset sequence as the sort tabs, so the new category starts from offset 0.
            mCompositeDisposable.clear()
            mSubCategoryAdapter?.clearData()
            nStartIndex = 0
            getData()
        }
        val rvTypeTop = ActivityCompat.requireViewById<RecyclerView>(this, R.id.rv_type_top)
        rvTypeTop.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvTypeTop.adapter = typeAdapter
    }

    private fun initRecyclerView() {
        mSubCategoryAdapter = SubCategoryAdapter(this)
        binding.rfRvSearchBooks.setRefreshRecyclerViewAdapter(mSubCategoryAdapter, LinearLayoutManager(this))
        refreshErrorView = LayoutInflater.from(this).inflate(R.layout.view_refresh_error, null)
        binding.rfRvSearchBooks.setNoDataAndRefreshErrorView(LayoutInflater.from(this).inflate(R.layout.view_refresh_no_data, null), refreshErrorView)

        // The index looks up mSearchBookBeans and the search opens by book name only.
        mSubCategoryAdapter!!.setItemClickListener { _, index ->
            SearchActivity.start(this, mSearchBookBeans[index].name, true)
        }

        binding.rfRvSearchBooks.setLoadMoreListener(object : OnLoadMoreListener {
            // Retrying after a load-more error does nothing here.
            override fun loadMoreErrorTryAgain() {
            }

            override fun startLoadMore() {
                // Fetches the next page at the current nStartIndex.
                getData()
            }
        })
    }

    private fun getData() {
        // "体育" is sent to the request as "竞技", while the title and chip keep "体育"; every other
        // major is sent unchanged.
        CosHelpter.getInstance().getBooksByCats(gender, type, if (major == "体育") "竞技" else major, minor, nStartIndex, nLimit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : MyObserver<List<SearchBook>>() {
            override fun onSubscribe(d: Disposable) {
                // Registering the subscription is what lets clear() and dispose() cancel it.
                mCompositeDisposable.add(d)
            }

            // A null list is ignored. An empty first page falls back to the bundled asset data;
            // an empty later page ends paging.
            override fun onNext(bean: List<SearchBook>?) {
                bean?.let {
                    if (it.isNotEmpty() || nStartIndex > 0) {
                        showBookList(it)
                    } else {
                        getLocalData()
                    }
                }
            }

            // A failed first request also falls back to the bundled asset data; a failed later
            // page ends paging.
            override fun onError(e: Throwable) {
                if (nStartIndex > 0) showBookList(emptyList()) else getLocalData()
            }

        })
    }

    private fun getLocalData() {
        // The asset name comes from major: for male, "仙侠" reads extraData/仙侠.json; for any other
        // gender, "科幻" reads extraData/f_科幻.json.
        val json = if (gender == "male") {
            App.instance().assets.open("extraData${File.separator}$major.json").readBytes().toString(Charsets.UTF_8)
        } else {
            App.instance().assets.open("extraData${File.separator}f_$major.json").readBytes().toString(Charsets.UTF_8)
        }
        val temp = JSONArray.parseArray(json, LocalTypeBean::class.java)
        // Shuffled so the fallback list comes out in a different order each time.
        temp.shuffle()
        val books = mutableListOf<SearchBook>()
        for (i in temp) {
            books.add(
                SearchBook().apply {
                    name = i.name
                    author = i.author
                    bookUrl = i.bookUrl
                    latestChapterTitle = i.latestChapterTitle
                    coverUrl = i.coverUrl
                    intro = i.intro
                    time = i.time
                    kind = i.kind
                }
            )
        }
        // Goes through showBookList, so the offset advances by the size of the fallback list; the
        // next load-more then asks the network from that offset.
        showBookList(books)
    }


    private fun showBookList(searchBookBeans: List<SearchBook>) {
        // An empty list ends both the refresh and the load-more states and returns without
        // touching the offset or the adapter.
        if (searchBookBeans.isEmpty()) {
            binding.rfRvSearchBooks.finishLoadMore(true, true)
            binding.rfRvSearchBooks.finishRefresh(true, true)
            return
        }
        binding.rfRvSearchBooks.finishRefresh(false, true)
        binding.rfRvSearchBooks.finishLoadMore(false, true)
        mSearchBookBeans.addAll(searchBookBeans)
        // 20 books arriving at offset 0 move nStartIndex to 20.
        nStartIndex += searchBookBeans.size
        // The whole accumulated list is passed with the ADD action.
        mSubCategoryAdapter!!.upData(SubCategoryAdapter.DataAction.ADD, mSearchBookBeans)
    }

    private fun bindEvent() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        // Each tab sets the sort type, cancels the request in flight, clears the adapter, resets
        // the offset to 0 and then refetches from the start.
        binding.tvRemen.setOnClickListener {
            type = "hot"
            setTab(type)
            mCompositeDisposable.clear()
            mSubCategoryAdapter?.clearData()
            nStartIndex = 0
            getData()
        }
        binding.tvXinshu.setOnClickListener {
            type = "new"
            setTab(type)
            mCompositeDisposable.clear()
            mSubCategoryAdapter?.clearData()
            nStartIndex = 0
            getData()
        }
        binding.tvWanjie.setOnClickListener {
            type = "over"
            setTab(type)
            mCompositeDisposable.clear()
            mSubCategoryAdapter?.clearData()
            nStartIndex = 0
            getData()
        }
        binding.tvGaofen.setOnClickListener {
            type = "reputation"
            setTab(type)
            mCompositeDisposable.clear()
            mSubCategoryAdapter?.clearData()
            nStartIndex = 0
            getData()
        }
    }

    /**
     * Colours the selected tab with the success colour and the other three dark; a type not listed
     * leaves the colours unchanged.
     */
    private fun setTab(type: String) {
        when (type) {
            "hot" -> {
                binding.tvRemen.setTextColor(resources.getColor(R.color.success))
                binding.tvXinshu.setTextColor(resources.getColor(R.color.ate_icon_dark))
                binding.tvWanjie.setTextColor(resources.getColor(R.color.ate_icon_dark))
                binding.tvGaofen.setTextColor(resources.getColor(R.color.ate_icon_dark))
            }

            "new" -> {
                binding.tvRemen.setTextColor(resources.getColor(R.color.ate_icon_dark))
                binding.tvXinshu.setTextColor(resources.getColor(R.color.success))
                binding.tvWanjie.setTextColor(resources.getColor(R.color.ate_icon_dark))
                binding.tvGaofen.setTextColor(resources.getColor(R.color.ate_icon_dark))
            }

            "over" -> {
                binding.tvRemen.setTextColor(resources.getColor(R.color.ate_icon_dark))
                binding.tvXinshu.setTextColor(resources.getColor(R.color.ate_icon_dark))
                binding.tvWanjie.setTextColor(resources.getColor(R.color.success))
                binding.tvGaofen.setTextColor(resources.getColor(R.color.ate_icon_dark))
            }

            "reputation" -> {
                binding.tvRemen.setTextColor(resources.getColor(R.color.ate_icon_dark))
                binding.tvXinshu.setTextColor(resources.getColor(R.color.ate_icon_dark))
                binding.tvWanjie.setTextColor(resources.getColor(R.color.ate_icon_dark))
                binding.tvGaofen.setTextColor(resources.getColor(R.color.success))
            }
        }
    }

    override fun showBookInfo(name: String, author: String) {
        // The author is ignored; the search is started by name alone.
        SearchActivity.start(this, name, true)
    }

    override fun onDestroy() {
        // Cancels any pending request before the activity is torn down.
        mCompositeDisposable.dispose()
        super.onDestroy()
    }

    override fun openCheck(): Boolean {
        return true
    }
}
