/*
 * Shows CustomBookBean items as grid cards. Each card is inflated from item_grid_2, its views are
 * found once in ViewHolder, and every bind fills the cover, title, author, description and tag
 * from the item at the holder's position. A click on a card goes to the one listener set through
 * setOnClick, with the position and item as they stand at click time. The list is held by
 * reference, so setData and addData both change what the adapter draws, and both redraw every
 * card.
 */
package io.legado.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.R;
import io.legado.app.data.bean.CustomBookBean;
import io.legado.app.help.glide.ImageLoader;
import io.legado.app.ui.widget.NiceImageView;

import java.util.List;

public class Grid2Adapter extends RecyclerView.Adapter<Grid2Adapter.ViewHolder> {

    /**
     * getItemCount reads its size, so it must not be null.
     */
    private List<CustomBookBean> data; // 数据源
    private Context context;
    /**
     * Null until setOnClick is called; clicks before then do nothing.
     */
    private OnClickListener listener;

    public Grid2Adapter(Context context, List<CustomBookBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Keeps the given list by reference and redraws every row; later edits to that list show only
     * after another notify call.
     */
    public void setData(List<CustomBookBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list currently held, so that list must be mutable, and the caller's list
     * gains the new items too.
     */
    public void addData(List<CustomBookBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every field reads the holder's current adapter position rather than the bind-time
        // position argument.
        ImageLoader.INSTANCE.load(context, data.get(holder.getAdapterPosition()).getImg()).placeholder(R.drawable.image_cover_default).error(R.drawable.image_cover_default).centerCrop().into(holder.ivCover);
        holder.tvTitle.setText(data.get(holder.getAdapterPosition()).getTitle());
        holder.tvAuthor.setText(data.get(holder.getAdapterPosition()).getAuthor());
        holder.tvDesc.setText(data.get(holder.getAdapterPosition()).getDesc());
        // A null tag falls back to the app name. An empty tag is shown as is, leaving the view
        // blank.
        holder.tvTag.setText(data.get(holder.getAdapterPosition()).getTag() == null ? context.getResources().getString(R.string.app_name) : data.get(holder.getAdapterPosition()).getTag());
        // Setting a new listener on every bind replaces the one the reused view had.
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Position and item are read at click time, so they follow moves made after
                    // binding.
                    listener.onClick(view, holder.getAdapterPosition(), data.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        NiceImageView ivCover;
        TextView tvAuthor;
        TextView tvTag;
        TextView tvDesc;
        ConstraintLayout llParent;

        /**
         * Views are found once per holder. An id missing from item_grid_2 leaves its field null,
         * and binding then throws.
         */
        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            ivCover = view.findViewById(R.id.iv_zaikan_cover);
            tvAuthor = view.findViewById(R.id.tv_author);
            tvDesc = view.findViewById(R.id.tv_desc);
            tvTag = view.findViewById(R.id.tv_tag);
            llParent = view.findViewById(R.id.ll_parent);
        }
    }

    public interface OnClickListener {
        /**
         * index is the adapter position at the moment of the click.
         */
        void onClick(View view, int index, CustomBookBean item);
    }

    /**
     * Holds one listener at a time: a later call replaces it, and null stops click handling.
     */
    public void setOnClick(OnClickListener listener) {
        this.listener = listener;
    }

}
