/*
 * Shows CustomBookBean items as item_grid_3 tiles with cover, title, tag and a one-decimal figure
 * followed by "W". The figure comes from generateRandomNumberForItem, which draws a random value
 * from a band that drops by one for each position, so earlier tiles show larger numbers. Lists are
 * replaced by setData or grown by addData, each forcing a full rebind, and taps go to the listener
 * set through setOnClick.
 */
package io.legado.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.R;
import io.legado.app.data.bean.CustomBookBean;
import io.legado.app.help.glide.ImageLoader;
import io.legado.app.ui.widget.NiceImageView;

import java.util.List;
import java.util.Random;

public class Grid3Adapter extends RecyclerView.Adapter<Grid3Adapter.ViewHolder> {

    private List<CustomBookBean> data; // 数据源
    private Context context;
    private OnClickListener listener;
    private int firstVisiblePosition;

    private Random random = new Random();

    public Grid3Adapter(Context context, List<CustomBookBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Stores the value and rebinds all rows, which also redraws every tile's random figure.
     */
    public void setFirst(int first) {
        this.firstVisiblePosition = first;
        notifyDataSetChanged();
    }

    public void setData(List<CustomBookBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list is held now, so it must be mutable; a list passed to setData
     * earlier is modified in place.
     */
    public void addData(List<CustomBookBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_3,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ImageLoader.INSTANCE.load(context, data.get(position).getImg()).placeholder(R.drawable.image_cover_default).error(R.drawable.image_cover_default).centerCrop().into(holder.ivCover);
        holder.tvTitle.setText(data.get(position).getTitle());
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    // Uses the position captured when this row was bound.
                    listener.onClick(view, position, data.get(position));
                }
            }
        });
        holder.tvTag.setText(data.get(position).getTag());
        // A fresh value is drawn on each bind, so a tile's number can change when it is rebound,
        // for example after setFirst or addData.
        holder.tvRandomNum.setText(generateRandomNumberForItem(position) + "W");

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The band is from 9 - index up to just under 9 - index + 0.9: index 0 gives 9.0 to about 9.9,
     * and index 2 gives 7.0 to about 7.9, formatted to one decimal such as "7.4".
     */
    private String generateRandomNumberForItem(int index){
        double n = 9.00-(index*1.0);
        double m = n + 0.9;
        double randomNum = n +  (random.nextDouble() * (m - n));
        return String.format("%.1f",randomNum);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        NiceImageView ivCover;
        RelativeLayout llParent;
        TextView tvTag;
        TextView tvRandomNum;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_zaikan_title);
            ivCover = view.findViewById(R.id.iv_zaikan_cover);
            llParent = view.findViewById(R.id.ll_parent);
            tvTag = view.findViewById(R.id.tv_zaikan_tag);
            tvRandomNum = view.findViewById(R.id.tv_random_num);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int index, CustomBookBean item);
    }

    public void setOnClick(OnClickListener listener) {
        this.listener = listener;
    }

}
