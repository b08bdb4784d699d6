/*
 * Shows six book recommendations in a three-column grid, picked at random from a JSON asset, with
 * a change button that picks a new six and a refuse button that closes the dialog. The data list
 * starts empty and is filled in onCreate before the adapter is built, so the first grid already
 * shows a selection. Tapping a book forwards the view and bean to onSelectListener and leaves the
 * dialog open.
 */
package io.legado.app.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSONArray;

import io.legado.app.R;
import io.legado.app.data.bean.CustomBookBean;
import io.legado.app.databinding.DialogCenterTuijianBinding;
import io.legado.app.ui.adapter.TuiJianDialogAdapter;
import io.legado.app.utils.FileHelp;
import io.legado.app.utils.StringUtils;
import io.legado.app.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class CenterTuiJianDialog extends Dialog {
    private Activity activity;
    private OnSelectListener onSelectListener;
    private List<CustomBookBean> data = new ArrayList<>();
    private TuiJianDialogAdapter tuiJianDialogAdapter;

    private DialogCenterTuijianBinding binding = DialogCenterTuijianBinding.inflate(getLayoutInflater());
    public CenterTuiJianDialog(Activity activity) {
        super(activity, R.style.NoAnimDialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        String string = FileHelp.getAssetsFileToString(activity, "extraData/dialog_tj.json");
        List<CustomBookBean> customBookBeans = JSONArray.parseArray(string, CustomBookBean.class);
        // Each value returned by getRandom is used as an index into the parsed list, so each must
        // be below customBookBeans.size().
        int[] random = StringUtils.getRandom(6, customBookBeans.size());
        List<CustomBookBean> beanList = new ArrayList<>();
        for (int i : random) {
            beanList.add(customBookBeans.get(i));
        }
        // This assignment must come before the adapter is constructed below, because the adapter
        // takes this list.
        data = beanList;
        binding.llChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The asset is read and parsed again on every tap. These locals shadow the ones in
                // onCreate.
                String string = FileHelp.getAssetsFileToString(activity, "extraData/dialog_tj.json");
                List<CustomBookBean> customBookBeans = JSONArray.parseArray(string, CustomBookBean.class);
                int[] random = StringUtils.getRandom(6, customBookBeans.size());
                List<CustomBookBean> beanList = new ArrayList<>();
                for (int i : random) {
                    beanList.add(customBookBeans.get(i));
                }
                data = beanList;
                // The new list reaches the grid only through setData; reassigning data alone does
                // not change what the adapter shows.
                if (tuiJianDialogAdapter != null) {
                    tuiJianDialogAdapter.setData(data);
                }
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        tuiJianDialogAdapter = new TuiJianDialogAdapter(activity, data);
        tuiJianDialogAdapter.setOnClick(new TuiJianDialogAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int pos, CustomBookBean customBookBean) {
                if (onSelectListener != null) {
                    // The listener gets the tapped view along with the bean, and the dialog is not
                    // dismissed here.
                    onSelectListener.onSureClick(view, customBookBean);
                }
            }
        });
        binding.rvTuijian.setLayoutManager(gridLayoutManager);
        binding.rvTuijian.setAdapter(tuiJianDialogAdapter);
        binding.refuse.setOnClickListener(view -> dismiss());

        setViewLocation();
        // Outside taps do not close this dialog, so refuse is the only button that dismisses it.
        setCanceledOnTouchOutside(false);
    }

    private void setViewLocation() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager m = dialogWindow.getWindowManager();
        m.getDefaultDisplay();

        WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参值

        // The width is fixed at 300 dp converted to pixels for this activity, and the height wraps
        // the content.
        params.width = UIUtil.dip2px(activity, 300.0);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);
    }

    public void setOnSelectListener(OnSelectListener on) {
        this.onSelectListener = on;
    }

    public interface OnSelectListener {
        void onSureClick(View view, CustomBookBean customBookBean);
    }
}
