/*
 * A popup with three actions (top, bottom and delete) sized to its content's natural width. Each
 * action dismisses the popup and then calls the matching OnItemClickListener method, so the
 * listener runs after the popup has closed.
 */
package io.legado.app.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import io.legado.app.databinding.ItemSourceMoreBinding;

public class ItemMorePop extends PopupWindow {

    private ItemSourceMoreBinding binding;
    private View view;
    private Context mContext;
    private OnItemClickListener itemClick;

    public ItemMorePop(Context context, OnItemClickListener itemClick) {
        // MATCH_PARENT is only the initial width; it is replaced by the measured width a few lines
        // below.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.itemClick = itemClick;
        binding = ItemSourceMoreBinding.inflate(LayoutInflater.from(context));
        // Measuring with an unspecified spec gives the content's natural width, which is then used
        // as the popup width.
        binding.getRoot().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(binding.getRoot().getMeasuredWidth());
        setContentView(binding.getRoot());
        initView();
        // A focusable popup receives key events such as back.
        setFocusable(true);
        setTouchable(true);
    }

    private void initView() {

        binding.llTop.setOnClickListener(view -> {
            dismiss();
            // itemClick is not null-checked, so the constructor needs a non-null listener.
            itemClick.clickTop();
        });

        binding.llBottom.setOnClickListener(view -> {
            dismiss();
            itemClick.clickBottom();
        });

        binding.llDelete.setOnClickListener(view -> {
            dismiss();
            itemClick.clickDelete();
        });
    }

    public interface OnItemClickListener {
        void clickTop();

        void clickBottom();

        void clickDelete();
    }
}
