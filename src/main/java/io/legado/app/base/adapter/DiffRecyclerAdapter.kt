/*
 * Feeds RecyclerView from an AsyncListDiffer. setItems submits a copy of the list, the differ
 * compares it with the current one off the main thread and posts the row updates here, and getItem
 * and getItemCount read its current list. Holders get listeners once at creation, and binding goes
 * through convert.
 */
package io.legado.app.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Adapter whose items change through [setItems]: the differ of [diffItemCallback] finds what
 * moved or changed, and [convert] binds a row with the payloads of a change.
 */
abstract class DiffRecyclerAdapter<ITEM, VB : ViewBinding>(protected val context: Context) :
    RecyclerView.Adapter<ItemViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    abstract val diffItemCallback: DiffUtil.ItemCallback<ITEM>

    /**
     * Lazy because diffItemCallback is overridden in a subclass, whose value is not yet set while
     * this base class is constructed.
     */
    private val asyncListDiffer by lazy { AsyncListDiffer(this, diffItemCallback) }

    fun setItems(items: List<ITEM>?) {
        // The copy keeps later edits to the caller's list out of the differ's comparison; null
        // empties the adapter.
        asyncListDiffer.submitList(items?.toList())
    }

    fun getItem(position: Int): ITEM? = asyncListDiffer.currentList.getOrNull(position)

    override fun getItemCount() = asyncListDiffer.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(getViewBinding(parent)).also { registerListener(it, it.binding as VB) }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        getItem(holder.layoutPosition)?.let { convert(holder, holder.binding as VB, it, payloads) }
    }

    abstract fun getViewBinding(parent: ViewGroup): VB

    abstract fun convert(holder: ItemViewHolder, binding: VB, item: ITEM, payloads: MutableList<Any>)

    abstract fun registerListener(holder: ItemViewHolder, binding: VB)
}
