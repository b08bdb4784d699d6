/*
 * Shows CustomBookBean items as item_grid_4 tiles with cover, title, tag and a score followed by
 * "分". Scores are kept in a list that runs parallel to the positions: the constructor fills one
 * per initial item, and binding extends the list when a position has none yet, so a score stays
 * fixed once it is made. Each new score continues the chain downward from the last one by a random
 * step, starting from BASE_SCORE, so scores fall with position. Taps go to the listener set via
 * setOnClick.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Grid4Adapter extends RecyclerView.Adapter<Grid4Adapter.ViewHolder> {

    private List<CustomBookBean> data; // 数据源
    private Context context;
    private OnClickListener listener;
    private int firstVisiblePosition;

    private final Random random = new Random();
    /**
     * Index i holds the score for position i; entries are only appended, never replaced.
     */
    private final List<Double> scores;

    private static final double BASE_SCORE = 10.0;


    public Grid4Adapter(Context context, List<CustomBookBean> data) {
        this.context = context;
        this.data = data;
        this.scores = new ArrayList<>(data.size());
        generateChainScores(data.size());
    }

    public void setFirst(int first) {
        this.firstVisiblePosition = first;
        notifyDataSetChanged();
    }

    public void setData(List<CustomBookBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the held list in place; scores for the new positions are produced when those
     * positions are first bound.
     */
    public void addData(List<CustomBookBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Each step subtracts a value in [0.1, 0.3) and clamps at 0: from 10.0 a step of 0.2 gives
     * 9.8, then a step of 0.12 gives 9.68, shown as "9.7分". A zero or negative count adds nothing.
     */
    private void generateChainScores(int count) {
        if (count <= 0) return;

        // 从上一个分数继续，没有则从基础分开始
        double currentScore = scores.isEmpty() ? BASE_SCORE : scores.get(scores.size() - 1);

        // 为每个位置生成递减但随机的分数
        for (int i = 0; i < count; i++) {
            // 每次减少一个随机值，确保不会低于0
            double decrement = 0.1 + (random.nextDouble() * 0.2); // 0.1-0.3之间的随机减少值
            currentScore = Math.max(0, currentScore - decrement);

            // 添加到分数列表
            scores.add(currentScore);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid_4,parent,false);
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
                    listener.onClick(view, position, data.get(position));
                }
            }
        });
        holder.tvTag.setText(data.get(position).getTag());
        // Fills the gap up to this position so the get below stays in range: with 6 scores and
        // position 8, three more are made, for indices 6, 7 and 8.
        if (position >= scores.size()) {
            generateChainScores(position + 1 - scores.size());
        }
        Double score = scores.get(position);
        holder.tvRandomNum.setText(String.format("%.1f",score)+"分");

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        NiceImageView ivCover;
        ConstraintLayout llParent;
        TextView tvTag;
        TextView tvRandomNum;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_zaikan_title4);
            ivCover = view.findViewById(R.id.iv_zaikan_cover4);
            llParent = view.findViewById(R.id.ll_parent4);
            tvTag = view.findViewById(R.id.tv_zaikan_tag4);
            tvRandomNum = view.findViewById(R.id.tv_random_num4);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int index, CustomBookBean item);
    }

    public void setOnClick(OnClickListener listener) {
        this.listener = listener;
    }

}
