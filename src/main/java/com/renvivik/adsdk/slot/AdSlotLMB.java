/*
 * Describes one ad request slot: its id, ad count, orientation, load type, delay and accepted view
 * size. Instances come only from Builder, which gathers values through chained calls and copies
 * them in build(); after that the slot exposes getters only.
 */
package com.renvivik.adsdk.slot;

import com.renvivik.adsdk.AdSdkConfig;

public class AdSlotLMB {
    /**
     * These defaults of 1 never survive a build, because build() always calls setAdCount and
     * setOrientation with the builder's values, which are 0 unless set.
     */
    private int adCount = 1;
    private int orientation = 1;
    private String slotId;
    private int delayTime;
    private int adLoadType;

    private int width = 0;
    private int height = 0;

    public int getDelayTime() {
        // 0 means unset and falls back to AdSdkConfig.timeout, read on each call. Any other value,
        // negative included, is returned as is.
        if (delayTime == 0) {
            return AdSdkConfig.timeout;
        } else {
            return delayTime;
        }
    }

    private void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Private, so Builder.build() is the only way to get an instance.
     */
    private AdSlotLMB() {

    }

    private void setExpressViewAcceptedSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getAdLoadType() {
        return adLoadType;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getWidth() {
        return width;
    }


    public static class Builder {
        private int adCount;
        private int delayTime;
        private String slotId;
        private int orientation;

        private int adLoadType;

        private int width;
        private int height;

        public Builder() {
        }

        public Builder adLoadType(int adLoadType) {
            this.adLoadType = adLoadType;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Leaving this unset, or passing 0, makes the built slot report AdSdkConfig.timeout
         * instead.
         */
        public Builder delayTime(int delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * Each call makes a new slot from the builder's current values, so one builder can yield
         * several slots and later builder calls do not reach slots already built. Nothing is
         * checked: a null slotId, a zero count or a zero size passes straight through.
         */
        public AdSlotLMB build() {
            AdSlotLMB slot = new AdSlotLMB();
            slot.setSlotId(slotId);
            slot.setAdCount(adCount);
            // adLoadType has no setter, so build(), being inside the outer class, writes the
            // private field directly.
            slot.adLoadType = adLoadType;
            slot.setDelayTime(delayTime);
            slot.setOrientation(orientation);
            slot.setExpressViewAcceptedSize(width, height);
            return slot;
        }

    }
}
