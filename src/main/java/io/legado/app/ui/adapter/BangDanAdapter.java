/*
 * Feeds a RecyclerView of ranked book cards from a list of CustomBookBean, inflating item_bangdan
 * for each row and filling in cover, title, author and a random number. The whole list is swapped
 * through setData, which forces a full rebind. Taps on a row's container go to the single listener
 * set by setOnClick, which receives the view, the row's current adapter position and the matching
 * bean.
 */
package io.legado.app.ui.adapter;

import android.app.Activity;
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
import java.util.Random;

public class BangDanAdapter extends RecyclerView.Adapter<BangDanAdapter.ViewHolder> {

    private List<CustomBookBean> data; // 数据源
    private Activity activity;
    private OnClickListener listener;
    private int sexPos;

    /**
     * One generator is shared by all rows, and a new figure is drawn on every bind, so a row can
     * show a different number after it scrolls away and comes back.
     */
    private Random random = new Random();

    /**
     * Keeps the caller's list reference rather than a copy, then rebinds every row; later edits to
     * that list appear only after another notify.
     */
    public void setData(List<CustomBookBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public BangDanAdapter(Activity activity, List<CustomBookBean> data, int sexPos) {
        this.activity = activity;
        this.data = data;
        this.sexPos = sexPos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bangdan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Skips starting a cover load once the activity is finishing; the text fields are still
        // bound.
        if (!activity.isFinishing()) {
            ImageLoader.INSTANCE.load(activity, data.get(holder.getAdapterPosition()).getImg()).placeholder(R.drawable.image_cover_default).error(R.drawable.image_cover_default).centerCrop().into(holder.ivCover);
        }
        holder.tvTitle.setText(data.get(holder.getAdapterPosition()).getTitle());
        holder.tvGoodAuthor.setText(data.get(holder.getAdapterPosition()).getAuthor());
        // nextInt(90001) yields 0..90000, so the text falls between 10000 and 100000 inclusive; a
        // draw of 2345 shows "12345".
        holder.tvGoodDesc.setText(String.valueOf(random.nextInt(90001) + 10000));
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder at click time rather than captured at bind,
                // so the item passed matches the row's present place in the list.
                if(listener != null) {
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
        TextView tvGoodAuthor;
        TextView tvGoodDesc;
        ConstraintLayout llParent;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_good_title);
            ivCover = view.findViewById(R.id.iv_good_cover);
            tvGoodAuthor = view.findViewById(R.id.tv_good_author);
            tvGoodDesc = view.findViewById(R.id.tv_good_desc);
            llParent = view.findViewById(R.id.ll_parent);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int index, CustomBookBean item);
    }

    public void setOnClick(OnClickListener listener) {
        this.listener = listener;
    }

}
