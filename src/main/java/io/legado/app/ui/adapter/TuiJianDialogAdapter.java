/*
 * Binds CustomBookBean items into item_tuijian_dialog rows that show only a cover and a title.
 * setData replaces the list and addData appends to it in place, each rebinding everything. Taps on
 * a row go to the listener from setOnClick with the row's position and bean.
 */
package io.legado.app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.R;
import io.legado.app.data.bean.CustomBookBean;
import io.legado.app.help.glide.ImageLoader;
import io.legado.app.ui.widget.NiceImageView;

import java.util.List;

public class TuiJianDialogAdapter extends RecyclerView.Adapter<TuiJianDialogAdapter.ViewHolder> {

    private List<CustomBookBean> data; // 数据源
    private Activity activity;
    private OnClickListener listener;

    public TuiJianDialogAdapter(Activity activity, List<CustomBookBean> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setData(List<CustomBookBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<CustomBookBean> data) {
        // Adds to whichever list is held now, so that list must support addAll.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tuijian_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // No cover load is started once the activity is finishing; the title is still set.
        if (!activity.isFinishing()) {
            // The item is looked up by the holder's adapter position, the same lookup the click
            // handler repeats at tap time.
            ImageLoader.INSTANCE.load(activity, data.get(holder.getAdapterPosition()).getImg()).placeholder(R.drawable.image_cover_default).error(R.drawable.image_cover_default).centerCrop().into(holder.ivCover);
        }
        holder.tvTitle.setText(data.get(holder.getAdapterPosition()).getTitle());
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up again at tap time, so the bean handed to the listener
                // matches where the row sits now.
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
        LinearLayout llParent;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_like_title);
            ivCover = view.findViewById(R.id.iv_like_cover);
            llParent = view.findViewById(R.id.ll_rank_item);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int index, CustomBookBean item);
    }

    public void setOnClick(OnClickListener listener) {
        this.listener = listener;
    }

}
