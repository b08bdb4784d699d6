/*
 * Shows a confirmation dialog with no title that the user cannot cancel. It has two buttons, and
 * both report to one click listener, which receives the clicked view.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 激励视频中途关闭时的确认弹窗：继续观看（tvRewardGet）或放弃奖励（tvRewardQuit）。
 */
public final class RewardDialog extends Dialog {
    /**
     * Receives the clicks of both buttons; it must be set before show().
     */
    public View.OnClickListener clickListener;

    public RewardDialog(Activity activity) {
        // Theme 0 lets Dialog use the default dialog theme.
        super(activity, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.renvivik_dialog_reward);
        // Only the two buttons close it.
        setCancelable(false);
        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // clickListener is read here, on first creation, so setting it after the dialog has been
        // shown once leaves the buttons with the old value.
        findViewById(R.id.tvRewardGet).setOnClickListener(clickListener);
        findViewById(R.id.tvRewardQuit).setOnClickListener(clickListener);
    }
}
