/*
 * Lists type labels as chips and marks the one whose text equals major as selected. setData and
 * setMajor each replace their value and redraw every row. On a tap, the listener receives the
 * label's current position and text.
 */
package io.legado.app.ui.main.fenlei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.legado.app.R;

import java.util.List;

/**
 * 类型的adapter
 */
public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Held by reference and sized by getItemCount, so it must not be null.
     */
    private List<String> data;
    /**
     * equals is called on major, so it must not be null. A value matching no label leaves every
     * chip unselected, and labels that appear twice in data are both selected.
     */
    private String major;
    public TypeAdapter(Context context, List<String> data, String major) {
        this.context = context;
        this.data = data;
        this.major = major;
    }
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public void setMajor(String major){
        this.major=major;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_top, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // The holder's position and major's text decide the text colour and the background.
        if (major.equals(data.get(holder.getAdapterPosition()))) {
            // The selected chip gets white text on the ic_backup drawable, and the others get
            // black text on bg_card_ffffff_12. Setting both on every bind keeps a recycled holder
            // from carrying over the old look.
            holder.tvType.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvType.setBackground(context.getResources().getDrawable(R.drawable.ic_backup));
        } else {
            holder.tvType.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvType.setBackground(context.getResources().getDrawable(R.drawable.bg_card_ffffff_12));
        }
        // The label text also comes from the holder's current adapter position.
        holder.tvType.setText(data.get(holder.getAdapterPosition()));
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again when the click happens, so it follows later moves
                // of the holder instead of the one bound; a tap before the list is laid out again
                // after a change has no position and is dropped.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onClick(v, holder.getAdapterPosition(), data.get(holder.getAdapterPosition()));
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
    public interface OnClickListener {
        void onClick(View view, int position, String item);
    }
    private OnClickListener listener;
    /**
     * Only one listener is kept. Setting another replaces it, and null turns clicks off.
     */
    public void setOnClick(OnClickListener listener) {
        this.listener = listener;
    }
}
