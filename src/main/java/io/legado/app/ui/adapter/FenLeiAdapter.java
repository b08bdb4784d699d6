/*
 * Binds a list of SearchBook results into item_fenlei_child rows showing cover, name, author and
 * an optional intro. Padding depends on where the row sits: the first row, the last row and the
 * rest each get their own top and bottom spacing. setData swaps the list, addData appends to the
 * current one, and both rebind everything. A click on a row's content area goes to the listener
 * from setOnClick with the bound position and its book.
 */
package io.legado.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.R;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.help.glide.ImageLoader;
import io.legado.app.help.other.StringUtils;
import io.legado.app.ui.widget.NiceImageView;
import io.legado.app.utils.UIUtil;

import java.util.List;

public class FenLeiAdapter extends RecyclerView.Adapter<FenLeiAdapter.ViewHolder> {

    private List<SearchBook> data;
    private Activity activity;
    private OnClickListener listener;

    public FenLeiAdapter(Activity activity, List<SearchBook> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setData(List<SearchBook> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held now, so that list must accept addAll; after setData it is the
     * caller's own list that grows.
     */
    public void addData(List<SearchBook> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        return new ViewHolder(inflater.inflate(R.layout.item_fenlei_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Padding in dp is left 13 and right 15 for every row; the first row gets top 15 and
        // bottom 10, the last gets top 10 and bottom 10, and the others get top 10 and bottom 15.
        // With a single row, position 0 matches the first test, so it takes the first-row padding.
        if (position == 0) {
            viewHolder.itemView.setPadding(UIUtil.dip2px(activity, 13), UIUtil.dip2px(activity, 15), UIUtil.dip2px(activity, 15), UIUtil.dip2px(activity, 10));
        } else if (position == getItemCount() - 1) {
            viewHolder.itemView.setPadding(UIUtil.dip2px(activity, 13), UIUtil.dip2px(activity, 10), UIUtil.dip2px(activity, 15), UIUtil.dip2px(activity, 10));
        } else {
            viewHolder.itemView.setPadding(UIUtil.dip2px(activity, 13), UIUtil.dip2px(activity, 10), UIUtil.dip2px(activity, 15), UIUtil.dip2px(activity, 15));
        }

        // The lambda captures the position passed to this bind, so it reports the index from the
        // most recent bind of this row.
        viewHolder.flContent.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view, position, data.get(position));
            }
        });

        if (!activity.isFinishing()) {
            ImageLoader.INSTANCE.load(activity, data.get(position).getCoverUrl())
                    .placeholder(R.drawable.image_cover_default)
                    .error(R.drawable.image_cover_default)
                    .into(viewHolder.ivCover);
        }
        viewHolder.tvName.setText(data.get(position).getName());
        viewHolder.tvAuthor.setText(data.get(position).getAuthor());
        // An intro that is empty after trimming hides the view; otherwise it is converted from
        // HTML, trimmed and made visible again, which a recycled row that was hidden earlier
        // needs.
        if(StringUtils.isTrimEmpty(data.get(position).getIntro())) {
            viewHolder.tvIntroduce.setVisibility(View.GONE);
        } else {
            viewHolder.tvIntroduce.setText(StringUtils.formatHtml(data.get(position).getIntro()).trim());
            viewHolder.tvIntroduce.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ViewGroup flContent;
        NiceImageView ivCover;
        TextView tvName;
        TextView tvAuthor;
        TextView tvKind;
        TextView tvIntroduce;

        ViewHolder(View view) {
            super(view);
            flContent = view.findViewById(R.id.fl_content);
            ivCover = view.findViewById(R.id.iv_cover);
            tvName = view.findViewById(R.id.tv_name);
            tvAuthor = view.findViewById(R.id.tv_author);
            tvKind = view.findViewById(R.id.tv_kind);
            tvIntroduce = view.findViewById(R.id.tv_introduce);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int index, SearchBook item);
    }

    public void setOnClick(OnClickListener listener) {
        this.listener = listener;
    }

}
