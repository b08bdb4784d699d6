// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    String codeId;
    int adCount = 1;
    float widthDp, heightDp;

    public static final class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { slot.widthDp = widthDp; slot.heightDp = heightDp; return this; }
        public Builder setImageAcceptedSize(int widthPx, int heightPx) { return this; }
        public Builder setAdLoadType(TTAdLoadType type) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public AdSlot build() { return slot; }
    }
}
