/*
 * A bottom-anchored confirmation dialog with a title, an optional message, agree and refuse
 * buttons and an optional close icon. The constructors only store the texts. onCreate sets the
 * content, then initView fills the views and initEvent wires the buttons to OnClickBottomListener.
 * The buttons do not dismiss the dialog themselves; the listener receives the dialog and decides.
 * The context is wrapped by adjustAutoSize, so the layout's density is converted against a
 * 360-wide design.
 */
package io.legado.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.legado.app.R;

import me.jessyan.autosize.AutoSizeCompat;

public class CheckDialog extends Dialog {

    private boolean focus;
    private TextView titleTv;
    private TextView subTitle;
    private TextView agree;
    private TextView refuse;
    private ImageView ivClose;
    public OnClickBottomListener onClickBottomListener;
    private String title;
    private String agreeTitle;
    private String refuseTitle;
    private boolean showClose;
    /**
     * msg defaults to empty, so the constructor without a message leaves the subtitle hidden.
     */
    private String msg= "";

    public CheckDialog(
            @NonNull Context context,
            boolean focus,
            String title,
            String agree,
            String refuse, boolean showClose) {
        // The wrapped context is passed to Dialog, so the inflated layout gets its Resources from
        // adjustAutoSize.
        super(adjustAutoSize(context), R.style.CustomDialog);
        this.focus = focus;
        this.title = title;
        this.agreeTitle = agree;
        this.refuseTitle = refuse;
        this.showClose = showClose;
    }
    public CheckDialog(
            @NonNull Context context,
            boolean focus,
            String title,
            String agree,
            String refuse,
            String msg,
            boolean showClose) {
        super(adjustAutoSize(context), R.style.CustomDialog);
        this.focus = focus;
        this.title = title;
        this.agreeTitle = agree;
        this.refuseTitle = refuse;
        this.showClose = showClose;
        this.msg = msg;
    }

    /**
     * 处理屏幕像素的密度, 保证在弹窗中的高度适配
     */
    private static Context adjustAutoSize(Context context) {
        // The instance initializer builds a separate Resources object from the base assets,
        // metrics and configuration, and the density conversion is applied to that object.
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
                // The conversion is applied again on every getResources call, not just once,
                // before the Resources object is returned.
                AutoSizeCompat.autoConvertDensityBaseOnWidth(mResources, 360);
                return mResources;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_dialog_layout);
        Window window = getWindow();
        // Zero decor padding with a MATCH_PARENT width makes the dialog span the full screen
        // width, and the gravity change then pins it to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();
    }

    private void initEvent() {
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking does nothing without a listener, and the dialog stays open unless the
                // listener dismisses it.
                if (onClickBottomListener != null)
                    onClickBottomListener.onAgreeClick(CheckDialog.this);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null)
                    onClickBottomListener.onRefuseClick(CheckDialog.this);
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
        subTitle = findViewById(R.id.sub_title);
        ivClose = findViewById(R.id.iv_close);
        titleTv.setText(title);
        // TextUtils.isEmpty treats null and empty alike, so passing no label hides the button.
        agree.setVisibility(TextUtils.isEmpty(agreeTitle) ? View.GONE : View.VISIBLE);
        agree.setText(agreeTitle);
        refuse.setVisibility(TextUtils.isEmpty(refuseTitle) ? View.GONE : View.VISIBLE);
        refuse.setText(refuseTitle);
        subTitle.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        subTitle.setText(msg);
        ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is the only control here that dismisses the dialog directly.
                dismiss();
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CheckDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onAgreeClick(Dialog dialog);

        void onRefuseClick(Dialog dialog);
    }
}
