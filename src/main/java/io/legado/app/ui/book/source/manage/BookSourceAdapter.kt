/*
 * Shows book sources as rows with a selection mark, an enable switch and a more icon. The
 * selection is kept as a set of source urls, so it still matches after the list is replaced. Each
 * change to the items or the selection calls the activity's upCountView. Row actions go to the
 * activity's viewModel, showLogin and showMore.
 */
package io.legado.app.ui.book.source.manage

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.legado.app.data.entities.BookSourcePart
import io.legado.app.databinding.ItemBookSourceNewBinding
import io.legado.app.model.CheckSource
import io.legado.app.model.Debug

class BookSourceAdapter(private val activity: BookSourceActivityNew) :
    RecyclerView.Adapter<BookSourceAdapter.ItemViewHolder>() {

    var items: List<BookSourcePart> = emptyList()
        private set
    private val selectedUrls = hashSetOf<String>()

    /** The selected sources in list order. */
    val selection: List<BookSourcePart>
        get() = items.filter { selectedUrls.contains(it.bookSourceUrl) }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<BookSourcePart>) {
        this.items = items
        // Drops selected urls that the new list no longer holds, such as a deleted or filtered-out
        // source, so the count only covers shown rows.
        selectedUrls.retainAll(items.map { it.bookSourceUrl }.toSet())
        notifyDataSetChanged()
        activity.upCountView()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(selectAll: Boolean) {
        if (selectAll) selectedUrls.addAll(items.map { it.bookSourceUrl }) else selectedUrls.clear()
        notifyDataSetChanged()
        activity.upCountView()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
        ItemBookSourceNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.run {
            tvName.text = item.bookSourceGroup?.let { "${item.bookSourceName} ($it)" } ?: item.bookSourceName
            // While a check runs, a row that has a message shows it in place of its url.
            tvUrl.text = CheckSource.messages[item.bookSourceUrl]?.takeIf { Debug.isChecking } ?: item.bookSourceUrl
            cbBookSource.isSelected = selectedUrls.contains(item.bookSourceUrl)
            // The listener is removed before the state is set, so a recycled row does not report
            // the new state as a toggle by the user.
            swtEnabled.setOnCheckedChangeListener(null)
            swtEnabled.isChecked = item.enabled
            swtEnabled.setOnCheckedChangeListener { _, checked -> activity.viewModel.enable(item, checked) }
            root.setOnClickListener {
                // remove returns false when the url was not selected, so one tap toggles it.
                if (!selectedUrls.remove(item.bookSourceUrl)) selectedUrls.add(item.bookSourceUrl)
                // bindingAdapterPosition is the row's position at click time, which may have moved
                // since binding.
                notifyItemChanged(holder.bindingAdapterPosition)
                activity.upCountView()
            }
            root.setOnLongClickListener {
                activity.showLogin(item)
                true
            }
            ivTop.setOnClickListener { activity.showMore(ivTop, item) }
        }
    }

    class ItemViewHolder(val binding: ItemBookSourceNewBinding) : RecyclerView.ViewHolder(binding.root)
}
