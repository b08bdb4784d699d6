/*
 * Turns SearchBook entries into rows for a category child list and reports row taps through
 * CallBack. DiffUtil matches rows by name plus author, and contents never compare equal, so every
 * matched row gets a Bundle from getChangePayload. convert then takes the partial path in
 * bindChange instead of the full bind, so a changed intro or cover is refreshed without rebinding
 * the whole row.
 */
package io.legado.app.ui.main.fenlei

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import io.legado.app.R
import io.legado.app.base.adapter.DiffRecyclerAdapter
import io.legado.app.base.adapter.ItemViewHolder
import io.legado.app.data.entities.SearchBook
import io.legado.app.databinding.ItemFenleiChildBinding

class FenLeiChildAdapter(activity: Activity, val callBack: CallBack) :
    DiffRecyclerAdapter<SearchBook, ItemFenleiChildBinding>(activity) {

    override val diffItemCallback: DiffUtil.ItemCallback<SearchBook>
        get() = object : DiffUtil.ItemCallback<SearchBook>() {

            override fun areItemsTheSame(oldItem: SearchBook, newItem: SearchBook): Boolean {
                // Two books with the same name and author count as one row, even if fields such as
                // coverUrl differ.
                return oldItem.name == newItem.name && oldItem.author == newItem.author
            }

            override fun areContentsTheSame(oldItem: SearchBook, newItem: SearchBook): Boolean {
                // Always false, so DiffUtil asks getChangePayload for every row it matched, and
                // each such row is rebound with a payload.
                return false
            }

            override fun getChangePayload(oldItem: SearchBook, newItem: SearchBook): Any? {
                val bundle = Bundle()
                // The origins count is always put, so the Bundle is never empty; for example, a
                // row whose cover changed carries the keys origins and cover.
                bundle.putInt("origins", newItem.origins.size)
                if (oldItem.coverUrl != newItem.coverUrl)
                    bundle.putString("cover", newItem.coverUrl)
                if (oldItem.kind != newItem.kind)
                    bundle.putString("kind", newItem.kind)
                if (oldItem.latestChapterTitle != newItem.latestChapterTitle)
                    bundle.putString("last", newItem.latestChapterTitle)
                if (oldItem.intro != newItem.intro)
                    bundle.putString("intro", newItem.intro)
                return bundle
            }

        }

    override fun getViewBinding(parent: ViewGroup): ItemFenleiChildBinding {
        return ItemFenleiChildBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: ItemViewHolder,
        binding: ItemFenleiChildBinding,
        item: SearchBook,
        payloads: MutableList<Any>
    ) {
        with(binding) {
            // Only a Bundle as the first payload takes the partial path; no payload, as on first
            // display, or a payload of any other type falls back to a full bind.
            val payLoad = payloads.getOrNull(0) as? Bundle
            if (payLoad == null) {
                bind(this, item)
            } else {
                bindChange(this, item, payLoad)
            }
        }
    }


    override fun registerListener(holder: ItemViewHolder, binding: ItemFenleiChildBinding) {
        binding.apply {
            root.setOnClickListener {
                // The position is read at tap time, so it follows later inserts and removals; a
                // null item is ignored.
                getItem(holder.layoutPosition)?.let {
                    callBack.showBookInfo(it.name, it.author)
                }
            }
        }
    }

    private fun bind(binding: ItemFenleiChildBinding, searchBook: SearchBook) {
        binding.tvName.text = searchBook.name
        binding.tvAuthor.text = context.getString(R.string.author_show, searchBook.author)
        binding.tvIntroduce.text = searchBook.trimIntro(context)
        Glide.with(context)
            .load(searchBook.coverUrl)
            .placeholder(R.drawable.image_cover_default)
            .error(R.drawable.image_cover_default)
            .into(binding.ivCover)
    }

    private fun bindChange(
        binding: ItemFenleiChildBinding,
        searchBook: SearchBook,
        bundle: Bundle
    ) {
        // Keys other than intro and cover, such as origins, match no branch and change nothing.
        bundle.keySet().forEach {
            when (it) {
                "intro" -> {
                    binding.tvIntroduce.text = searchBook.trimIntro(context)
                }
                "cover" -> {
                    Glide.with(context)
                        .load(searchBook.coverUrl)
                        .placeholder(R.drawable.image_cover_default)
                        .error(R.drawable.image_cover_default)
                        .into(binding.ivCover)
                }
            }
        }
    }

    /**
     * Implemented by the host to act on a tapped book, given by its name and author.
     */
    interface CallBack {
        fun showBookInfo(name: String, author: String)
    }


}
