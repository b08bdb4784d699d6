/*
 * Builds its three children in code: a weighted check box that stretches to fill the row, then two
 * padded text buttons. Clicks on the box and the main action go to the CallBack, and the menu
 * button opens the PopupMenu that inflateMenu built. The owner reports counts through upCountView.
 * That method sets the box's label and tick, and it enables the two buttons only while something
 * is selected.
 */
package io.legado.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import io.legado.app.R;

/**
 * The bar under a list with selectable rows: a select-all box with the count, a main action and a
 * menu of actions for the selection.
 */
public class SelectActionBar extends LinearLayout {

    private final CheckBox cbSelectedAll;
    private final TextView btnSelectAction;
    private final TextView btnMenu;
    /**
     * This stays null until inflateMenu runs, so the menu button does nothing before then.
     */
    private PopupMenu selMenu;
    /**
     * This may stay null, and clicks on the box and main action are then ignored.
     */
    private CallBack callBack;

    public SelectActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        cbSelectedAll = new CheckBox(context);
        btnSelectAction = new TextView(context);
        btnMenu = new TextView(context);
        btnMenu.setText(R.string.more_menu);
        addView(cbSelectedAll, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // This is 12 dp in pixels, truncated; at density 2.75 it gives 33.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (TextView button : new TextView[]{btnSelectAction, btnMenu}) {
            button.setPadding(padding, padding, padding, padding);
            addView(button);
        }
        cbSelectedAll.setOnClickListener(v -> {
            // The box has already toggled when the click arrives, so isChecked gives the state
            // after the click.
            if (callBack != null) callBack.selectAll(cbSelectedAll.isChecked());
        });
        btnSelectAction.setOnClickListener(v -> {
            if (callBack != null) callBack.onClickSelectBarMainAction();
        });
        btnMenu.setOnClickListener(v -> {
            if (selMenu != null) selMenu.show();
        });
        // The bar starts with nothing selected, so both buttons begin disabled.
        upCountView(0, 0);
    }

    public void setMainActionText(int textId) {
        btnSelectAction.setText(textId);
    }

    public Menu inflateMenu(int resId) {
        selMenu = new PopupMenu(getContext(), btnMenu);
        selMenu.inflate(resId);
        return selMenu.getMenu();
    }

    public void setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener listener) {
        // inflateMenu must run first, since selMenu is null until then.
        selMenu.setOnMenuItemClickListener(listener);
    }

    public void upCountView(int selectCount, int allCount) {
        cbSelectedAll.setText(getContext().getString(R.string.select_all_count, selectCount, allCount));
        // The box is ticked only when every row is selected and there is at least one row. So 0 of
        // 0 and 3 of 5 stay unticked, while 5 of 5 is ticked.
        cbSelectedAll.setChecked(selectCount > 0 && selectCount == allCount);
        btnSelectAction.setEnabled(selectCount > 0);
        btnMenu.setEnabled(selectCount > 0);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void selectAll(boolean selectAll);

        void onClickSelectBarMainAction();
    }
}
