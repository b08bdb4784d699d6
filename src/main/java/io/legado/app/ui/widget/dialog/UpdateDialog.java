/*
 * An update prompt that shows an UpdateBean's title and detail at 80% of the screen width and
 * cannot be closed by outside taps. The buttons report to OnClickBottomListener without dismissing
 * the dialog. While a download runs, the caller drives the state with setProgressStart,
 * setProgress and setProgressComplete, or sets the agree label with updateDownloadText. Each of
 * these checks its view for null, so calls made before onCreate has run do nothing.
 */
package io.legado.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.legado.app.R;
import io.legado.app.data.bean.UpdateBean;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.utils.ScreenUtils;

public class UpdateDialog extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private TextView agree;
    private TextView refuse;
    private TextView progress;
    private UpdateBean updateBean;
    public OnClickBottomListener onClickBottomListener;

    public UpdateDialog(
            @NonNull Context context,
            UpdateBean updateBean) {
        // The context is wrapped so the layout density is converted against a 360-wide design on
        // every getResources call.
        super(adjustAutoSize(context), R.style.CustomDialog);
        this.updateBean = updateBean;
    }

    /**
     * 处理屏幕像素的密度, 保证在弹窗中的高度适配
     */
    private static Context adjustAutoSize(Context context) {
        return new ContextWrapper(context) {
            private Resources mResources;

            {
                Resources resources = super.getResources();
                mResources = new Resources(resources.getAssets(),
                        resources.getDisplayMetrics(),
                        resources.getConfiguration());
            }

            @Override
            public Resources getResources() {
                AutoSizeCompat.autoConvertDensityBaseOnWidth(mResources, 360);
                return mResources;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 80% of the first element of the screen size. For example, a 1080 px wide
        // screen gives (int) 864.0 = 864 px.
        attributes.width = (int) (ScreenUtils.getScreenSize(getContext())[0] * 0.8f);
        window.setAttributes(attributes);
        // Outside taps are ignored, so a forced update cannot be dismissed by tapping beside it.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after either click unless the listener dismisses it.
                if (onClickBottomListener != null)
                    onClickBottomListener.onAgreeClick(UpdateDialog.this);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null)
                    onClickBottomListener.onRefuseClick(UpdateDialog.this);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        agree = findViewById(R.id.agree);
        refuse = findViewById(R.id.refuse);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.content);
        progress = findViewById(R.id.progress);
        titleTv.setText(updateBean.getTitle());
        messageTv.setText(updateBean.getDetail());
        // When getForce is true the refuse button is removed, leaving agree as the only action.
        refuse.setVisibility(updateBean.getForce() ? View.GONE : View.VISIBLE);
    }

    public UpdateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * The progress text stays hidden until the first call. A value of 45 is shown as 45 out of 100
     * after the fixed label.
     */
    public void setProgress(int pro) {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
            progress.setText("下载进度：" + pro + "/100");
        }
    }

    public void updateDownloadText(String dtext) {
        if (agree != null)
            agree.setText(dtext);
    }

    /**
     * Disabling agree stops repeated taps from firing onAgreeClick while the download runs;
     * setProgressComplete re-enables it with a new label.
     */
    public void setProgressStart() {
        if (agree != null) {
            agree.setText("下载中");
            agree.setEnabled(false);
        }
    }

    public void setProgressComplete() {
        if (agree != null) {
            agree.setText("安装");
            agree.setEnabled(true);
        }
    }

    public interface OnClickBottomListener {
        void onAgreeClick(Dialog dialog);

        void onRefuseClick(Dialog dialog);
    }
}
