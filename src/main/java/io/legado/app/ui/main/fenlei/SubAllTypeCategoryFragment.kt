/*
 * Shows one book sub-category as a list and opens a search when a book is tapped. newInstance
 * stores the category filters as arguments, and onFragmentCreated reads them, wires the adapter
 * and the no-data and error views, then calls getData. getData asks CosHelpter for a page on an io
 * thread and handles the result on the main thread. A non-empty page goes to showBookList, while
 * an empty page or an error falls back to getLocalData, which builds the list from a bundled JSON
 * asset. showBookList appends to mSearchBookBeans and advances nStartIndex, and the subscriptions
 * are collected so onDestroyView can clear them.
 */
package io.legado.app.ui.main.fenlei

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONArray
import io.legado.app.App
import io.legado.app.AppConstant
import io.legado.app.R
import io.legado.app.base.BaseFragment
import io.legado.app.data.bean.LocalTypeBean
import io.legado.app.data.entities.SearchBook
import io.legado.app.databinding.FragmentSubcategoryBinding
import io.legado.app.help.other.CosHelpter
import io.legado.app.help.other.MyObserver
import io.legado.app.ui.book.search.SearchActivity
import io.legado.app.utils.viewbindingdelegate.viewBindingFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.ArrayList
import java.util.Collections

class SubAllTypeCategoryFragment : BaseFragment(R.layout.fragment_subcategory) {


    companion object {
        //region 请求参数
        const val BUNDLE_MAJOR = "major"
        const val BUNDLE_MINOR = "minor"
        const val BUNDLE_GENDER = "gender"
        const val BUNDLE_TYPE = "type"

        /**
         * Accepts nulls, but onFragmentCreated reads every argument with !!, so all four must be
         * non-null or the fragment crashes when its view is created.
         */
        fun newInstance(
            major: String?,
            minor: String?,
            gender: String?,
            @AppConstant.CateType type: String
        ): SubAllTypeCategoryFragment {

            val bookStoreFragment = SubAllTypeCategoryFragment()
            val bundle = Bundle()
            bundle.putString(BUNDLE_MAJOR, major)
            bundle.putString(BUNDLE_GENDER, gender)
            bundle.putString(BUNDLE_MINOR, minor)
            bundle.putString(BUNDLE_TYPE, type)
            bookStoreFragment.arguments = bundle
            return bookStoreFragment
        }
    }


    //ViewBinding
    private val binding: FragmentSubcategoryBinding by viewBindingFragment({
        FragmentSubcategoryBinding.bind(requireView())
    })

    private lateinit var refreshErrorView: View

    /**
     * These instance keys hold the same strings as the companion keys, so a bundle built by
     * newInstance is read correctly through either set.
     */
    val BUNDLE_MAJOR = "major"
    val BUNDLE_MINOR = "minor"
    val BUNDLE_GENDER = "gender"
    val BUNDLE_TYPE = "type"
    /**
     * Titles removed from every list before display, whether it came from the server or from the
     * local asset; a match needs the exact full name.
     */
    private val errorBooks = listOf(
        "我有一个军需库",
        "降魔金刚",
        "代号:永恒",
        "无敌神算子",
        "美丽的骗局",
        "南朝风云",
        "全职艺术家",
        "史上最强炼气期",
        "神秘复苏",
        "我师尊太低调怎么办",
        "仙逆",
        "都市之最强狂兵",
        "LOL：打野就变强",
        "网游之无我剑神",
        "邪帝的神医弃妃",
        "总裁，夫人她虐渣A爆了！",
        "夫人走后,总裁他要死要活要殉情",
        "一胎双宝：老公，请温柔",
        "亿万宠婚：老婆，你好甜",
        "龙凤双宝：妈咪你被套牢了",
        "封少专宠：小丫头，乖一点！",
        "傲娇BOSS：小甜心，怀里来！",
        "邪帝缠身：腹黑医妃太嚣张",
        "驭兽无双：神女倾天下",
        "我家魔帝又双叒犯病了",
        "末世之尸盒成山",
        "逐妃天下：有夫妖且丽",
        "我真不是隐世仙人",
        "你好，仲锦",
        "末世降临女王袭来",
        "星际之洛伊来啦",
        "于你眼中的世界",
        "开局奖励一亿条命",
        "绑定国运：开局扮演诗人剑豪"

    )
    /**
     * Offset sent as the start of the next request; showBookList advances it by the number of
     * books kept.
     */
    private var nStartIndex = 0
    /**
     * Page size passed with every request.
     */
    private val nLimit = 20
    /**
     * Booklist
     */
    private val mSearchBookBeans = ArrayList<SearchBook>()
    /**
     * Created in onFragmentCreated and dereferenced with !! afterwards, so nothing may use it
     * before that point.
     */
    private var mSubCategoryAdapter: SubCategoryAdapter? = null

    /**
     * 必须传参数,不然崩溃
     */
    private var major = ""
    private var minor = ""
    private var gender = ""
    private var type = ""
    /**
     * Holds every request subscription so onDestroyView can cancel them together.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    //region Override fun
    override fun onFragmentCreated(view: View, savedInstanceState: Bundle?) {

        // Every argument is read with !!, so one missing from the bundle throws here; major 体育
        // is requested as 竞技 (getData) and read from extraData/体育.json, as on the other pages.
        major = requireArguments().getString(BUNDLE_MAJOR)!!
        gender = requireArguments().getString(BUNDLE_GENDER)!!
        minor = requireArguments().getString(BUNDLE_MINOR)!!
        type = requireArguments().getString(BUNDLE_TYPE)!!
        // A view made again starts a new list from the first page.
        mSearchBookBeans.clear()
        nStartIndex = 0
        // The cast throws if the fragment is not attached to an activity.
        mSubCategoryAdapter = SubCategoryAdapter(activity as Activity)
        binding.rfRvSearchBooks.setRefreshRecyclerViewAdapter(
            mSubCategoryAdapter!!,
            LinearLayoutManager(activity)
        )

        refreshErrorView =
            LayoutInflater.from(activity).inflate(R.layout.view_refresh_error, null)
        binding.rfRvSearchBooks.setNoDataAndRefreshErrorView(
            LayoutInflater.from(activity).inflate(R.layout.view_refresh_no_data, null),
            refreshErrorView
        )
        // The position indexes mSearchBookBeans directly, so the adapter's rows must stay in the
        // same order as that list.
        mSubCategoryAdapter!!.setItemClickListener { _: View?, position: Int ->
            SearchActivity.start(requireContext(), mSearchBookBeans[position].name, true)
        }

        getData()

    }

    //endregion

    //region My Method

    private fun getData() {

        // The arguments are gender, type, the mapped major, minor, then offset and limit, in that
        // order.
        CosHelpter.getInstance().getBooksByCats(
            gender,
            type,
            if (major == "体育") "竞技" else major,
            minor,
            nStartIndex,
            nLimit
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<List<SearchBook>?>() {
                // Registering the subscription lets onDestroyView cancel a request still in
                // flight.
                override fun onSubscribe(d: Disposable) {
                    mCompositeDisposable.add(d)
                }

                override fun onNext(searchBookBeans: List<SearchBook>?) {
                    // A null page is ignored completely: no fallback runs and the refresh state is
                    // left untouched.
                    if (searchBookBeans != null) {
                        if (searchBookBeans.isNotEmpty()) {
                            showBookList(searchBookBeans)
                        } else {
                            getLocalData()
                        }
                    }
                }

                // Any network or parsing error falls back to the bundled data instead of showing
                // the error view.
                override fun onError(e: Throwable) {
                    getLocalData()
                }

            })
    }

    private fun getLocalData() {
        // Only "male" uses the plain file name; any other gender adds an f_ prefix. For example,
        // major 体育 with gender "female" opens extraData/f_体育.json. The major is used unmapped
        // here, and opening throws if no asset exists for it.
        val json: String = if (gender == "male") {
            App.instance().assets.open("extraData" + File.separator + "$major.json")
                .readBytes().toString(Charsets.UTF_8)
        } else {
            App.instance().assets.open("extraData" + File.separator + "f_$major.json")
                .readBytes().toString(Charsets.UTF_8)
        }
        val beanLists = ArrayList<SearchBook>()
        val booksInLocal: List<LocalTypeBean> =
            JSONArray.parseArray(json, LocalTypeBean::class.java)
        // Shuffles in place, so each fallback shows the same books in a different order.
        Collections.shuffle(booksInLocal)
        // Copies only the listed fields; other SearchBook fields keep their defaults.
        for (localBook in booksInLocal) {
            val searchBook = SearchBook()
            searchBook.name = localBook.name
            searchBook.author = localBook.author
            searchBook.bookUrl = localBook.bookUrl
            searchBook.latestChapterTitle = localBook.latestChapterTitle
            searchBook.coverUrl = localBook.coverUrl
            searchBook.intro = localBook.intro
            searchBook.time = localBook.time
            searchBook.kind = localBook.kind
            beanLists.add(searchBook)
        }
        showBookList(beanLists)
    }

    private fun showBookList(searchBookBeans: List<SearchBook>) {
        if (searchBookBeans.isEmpty()) {
            // An empty list passes true as the first argument to both finish calls, where a
            // non-empty list passes false.
            binding.rfRvSearchBooks.finishLoadMore(true, true)
            binding.rfRvSearchBooks.finishRefresh(true, true)
        } else {
            //移除异常的书籍
            val iterator = searchBookBeans.iterator() as MutableIterator<SearchBook>
            while (iterator.hasNext()) {
                val book = iterator.next()
                // Removes items from the passed list itself, so the caller's list changes too. If
                // a page of 20 contains 2 blocked titles, 18 are kept and nStartIndex grows by 18.
                if (book.name in errorBooks) {
                    iterator.remove()
                }
            }
            binding.rfRvSearchBooks.finishRefresh(false, true)
            binding.rfRvSearchBooks.finishLoadMore(
                false,
                true
            )
            mSearchBookBeans.addAll(searchBookBeans)
            nStartIndex += searchBookBeans.size
            // Hands the adapter the whole accumulated list, not just the new page.
            mSubCategoryAdapter!!.upData(SubCategoryAdapter.DataAction.ADD, mSearchBookBeans)
        }
    }
    //endregion

    override fun observeLiveBus() {
        // Adds nothing beyond the base behavior.
        super.observeLiveBus()
    }

    override fun onDestroyView() {
        // Cleared, not disposed: once disposed, any disposable added later is disposed at once.
        mCompositeDisposable.clear()
        super.onDestroyView()
    }
}
