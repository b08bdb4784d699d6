/*
 * A centered dialog with a text input and three buttons, which reports the user's choice to an
 * optional OnSelectListener. The agree button passes the current input text to onAgreeClick, and
 * ivBendi triggers onBendiClick. Both of these, and refuse, dismiss the dialog afterwards. The
 * listener is read at click time, so it can be set before or after the dialog is shown.
 */
package io.legado.app.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import io.legado.app.R;
import io.legado.app.databinding.DialogCenterDaoruSourceBinding;

public class CenterSourceDaoRuDialog extends Dialog {
    private Activity activity;
    private OnSelectListener listener;

    /**
     * Field initializers run after the super constructor has set up the dialog's context, so
     * getLayoutInflater already works here.
     */
    private DialogCenterDaoruSourceBinding binding = DialogCenterDaoruSourceBinding.inflate(getLayoutInflater());
    public CenterSourceDaoRuDialog(Activity activity) {
        super(activity, R.style.NoAnimDialogStyle);
        this.activity = activity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        binding.ivBendi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBendiClick();
                }
                // The dialog is dismissed whether or not a listener is set, and only after the
                // callback has run.
                dismiss();
            }
        });
        binding.agree.setOnClickListener(view -> {
            if (listener != null) {
                listener.onAgreeClick(binding.etInput.getText().toString());
            }
            dismiss();
        });
        binding.refuse.setOnClickListener(view -> dismiss());

        // This runs after setContentView, so the window layout applies to the content that was
        // just set.
        setViewLocation();
        setCanceledOnTouchOutside(true);

    }
    private void setViewLocation() {
        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // leaving the theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }
    public void setOnSelectListener(OnSelectListener on) {
        this.listener = on;
    }

    public interface OnSelectListener {
        void onAgreeClick(String content);

        void onBendiClick();

        void onScanClick();
    }
}
