// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    /**
     * Does nothing in this stub; the real init sets the SDK up with appId and appKey.
     */
    public static void init(Context context, String appId, String appKey) { }
    public static void start() { }
}
