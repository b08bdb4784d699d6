package com.renvivik.adsdk;

public final class AdSourceType {
    public final Object lock;

    public int type = 0;

    public AdSourceType(int type) {
        lock = new Object();
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public AdSourceType(ErrorInfo error) {
        this.type = 5;
        this.lock = error;
    }
}
