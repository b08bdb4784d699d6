/*
 * Keeps the same selection model for ranking categories: one highlighted row chosen by index,
 * reset to 0 by setData and moved by setIndex, with every row redrawn after either call. Rows are
 * inflated from item_rank_top, which also holds an image, tvyuan, that every bind hides. The
 * selected row is drawn at 20sp, against 18 in RankTopFeMaleAdapter. Taps are forwarded to the
 * listener but never move the selection themselves.
 */
package io.legado.app.ui.main.fenlei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.R;
import io.legado.app.data.bean.CategoryListBean;

import java.util.List;

/**
 * 榜单分类适配器
 */
public class RankTopMaleAdapter extends RecyclerView.Adapter<RankTopMaleAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, and getData returns it as is. getItemCount reads its size, so it must not
     * be null.
     */
    private List<CategoryListBean.MaleBean> data;

    private boolean male;
    /**
     * Index of the highlighted row. If it is outside the list, no row is highlighted.
     */
    private int index=0;
    public RankTopMaleAdapter(Context context, List<CategoryListBean.MaleBean> data, boolean male) {
        this.context = context;
        this.data = data;
        this.male = male;
    }

    /**
     * Replacing the list also moves the selection back to the first row, even when the old index
     * would still fit.
     */
    public void setData(List<CategoryListBean.MaleBean> data) {
        this.data = data;
        index=0;
        notifyDataSetChanged();
    }

    public void setIndex(int index){
        this.index=index;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
       holder.tvCategory.setText(data.get(position).name);
       // Both branches hide tvyuan, so the selection shows only through text color, a 20 vs 15
       // size and bold. Each branch resets all of them for recycled holders.
       if (index==position){
           //选中状态
           holder.tvyuan.setVisibility(View.GONE);
           holder.tvCategory.setTextColor(context.getResources().getColor(R.color.gold_dan));
           holder.tvCategory.setTextSize(20f);
           holder.tvCategory.getPaint().setFakeBoldText(true);
       }else{
           holder.tvCategory.setTextColor(context.getResources().getColor(R.color.black));
           holder.tvCategory.setTextSize(15f);
           holder.tvCategory.getPaint().setFakeBoldText(false);
           holder.tvyuan.setVisibility(View.GONE);
       }
        // Reports the position captured at this bind and the item at it. Nothing happens while no
        // listener is set.
        holder.flParent.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view, position, data.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategory;
        ImageView tvyuan;
        LinearLayout flParent;

        ViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_category);
            // tvyuan must exist in item_rank_top, because every bind calls setVisibility on it.
            tvyuan=itemView.findViewById(R.id.tvyuan);
            flParent = itemView.findViewById(R.id.fl_parent);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int position, CategoryListBean.MaleBean item);
    }

    public List<CategoryListBean.MaleBean> getData() {
        return data;
    }

    private OnClickListener listener;

    public void setOnClick(OnClickListener listener) {
        this.listener = listener;
    }
}
