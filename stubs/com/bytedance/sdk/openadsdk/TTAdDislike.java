// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
