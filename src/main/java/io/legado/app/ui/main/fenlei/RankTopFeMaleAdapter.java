/*
 * Drives a list of ranking categories in which the row picked by index is styled as selected.
 * setData swaps the list and moves the selection back to the first row, setIndex moves it
 * elsewhere, and both redraw every row. Each bind sets the text, restyles the row and wires a
 * click that hands the row's position and item to the registered listener. Clicks do not change
 * the selection; only setIndex does.
 */
package io.legado.app.ui.main.fenlei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.R;
import io.legado.app.data.bean.CategoryListBean;

import java.util.List;

/**
 * 榜单分类适配器
 */
public class RankTopFeMaleAdapter extends RecyclerView.Adapter<RankTopFeMaleAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied. getData returns this same list, and getItemCount reads its
     * size, so it must not be null.
     */
    private List<CategoryListBean.MaleBean> data;

    private boolean male;
    /**
     * Position of the highlighted row, starting at 0. A value outside the list leaves every row
     * unselected.
     */
    private int index=0;
    public RankTopFeMaleAdapter(Context context, List<CategoryListBean.MaleBean> data, boolean male) {
        this.context = context;
        this.data = data;
        this.male = male;
    }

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
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank_top_female, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
       holder.tvCategory.setText(data.get(position).name);
       // Both branches set color, size, bold and background, so a recycled holder never keeps the
       // previous row's look. The selected row is 18sp bold gold_dan text and every other row is
       // 15sp regular black.
       if (index==position){
           //选中状态
           holder.tvCategory.setTextColor(context.getResources().getColor(R.color.gold_dan));
           holder.tvCategory.setTextSize(18f);
           holder.tvCategory.getPaint().setFakeBoldText(true);
           holder.flParent.setBackgroundColor(ContextCompat.getColor(context,R.color.white));

       }else{
           holder.tvCategory.setTextColor(context.getResources().getColor(R.color.black));
           holder.tvCategory.setTextSize(15f);
           holder.tvCategory.getPaint().setFakeBoldText(false);
           holder.flParent.setBackgroundColor(ContextCompat.getColor(context,R.color.white));

       }
        // The lambda captures the position from this bind and passes that index and its item when
        // tapped. With no listener set, the tap is ignored.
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
        LinearLayout flParent;

        ViewHolder(View itemView) {
            super(itemView);
            tvCategory = itemView.findViewById(R.id.tv_category);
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
