// Stand-in for Umeng analytics' MobclickAgent (not served here): onEvent records the event in
// memory instead of reporting it.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobclickAgent {
    /** The event ids reported, oldest first. */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }
}
