/*
 * Wraps a subclass's rows and, when needLoadMore is set, adds one footer at position getICount().
 * getItemViewType sends that position to LOAD_MORE_TYPE, so onCreateViewHolder inflates the footer
 * layout for it. onBindViewHolder then sets the footer's text from isAll, which
 * RefreshRecyclerView passes in through setIsAll. Every other position goes to the subclass's
 * I-methods with its index unchanged.
 */
package io.legado.app.ui.widget.recycler.refresh;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.R;
import io.legado.app.databinding.ViewRefreshLoadMoreBinding;

/**
 * Adapter of a RefreshRecyclerView: subclasses give their rows through the I-methods; with
 * needLoadMore a footer row follows them, saying whether more is loading or all is shown.
 */
public abstract class RefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Subclass view types must differ from this value, or their rows would be taken for the
     * footer.
     */
    private static final int LOAD_MORE_TYPE = -1001;
    private final boolean needLoadMore;
    private boolean isAll;

    public RefreshRecyclerViewAdapter(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_TYPE) {
            // An anonymous holder is enough, because the footer needs no fields and each bind
            // finds its text view again through the binding.
            return new RecyclerView.ViewHolder(ViewRefreshLoadMoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
            };
        }
        return onCreateIViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == LOAD_MORE_TYPE) {
            ViewRefreshLoadMoreBinding.bind(holder.itemView).tvLoadmore.setText(isAll ? R.string.fenlei_load_all : R.string.fenlei_loading_more);
        } else {
            onBindIViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row positions pass through unchanged. With 3 rows, positions 0 to 2 go to getIViewType
        // and position 3 is the footer.
        return position == getICount() ? LOAD_MORE_TYPE : getIViewType(position);
    }

    /** The rows plus, once there are rows, the load-more footer. */
    @Override
    public int getItemCount() {
        // For example, 3 rows give 4 items with needLoadMore and 3 without; 0 rows give 0 either
        // way.
        return getICount() + (needLoadMore && getICount() > 0 ? 1 : 0);
    }

    public abstract RecyclerView.ViewHolder onCreateIViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindIViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getIViewType(int position);

    public abstract int getICount();
}
