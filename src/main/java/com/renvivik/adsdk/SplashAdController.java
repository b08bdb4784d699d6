/*
 * Shows a self-rendered splash ad inside a given container and handles its interaction: a
 * countdown animator, a skip label, a jump label, an optional shake trigger and touch-coordinate
 * capture. The constructor builds the countdown, a SplashAdLoadListener stores the loaded ad in
 * adData, and renderSplash then inflates the layout, loads the first image, reports the show and
 * starts the countdown. A jump-label click and a shake take the same path. Each reports the click,
 * notifies the outer splash listener, passes the ad to AdClickHandler and starts a Timer that runs
 * PackageCheckTask every 500 ms. Touch positions and times go to the shared AdSettings instance.
 */
package com.renvivik.adsdk;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.common.http.HttpUtil;
import com.renvivik.common.utils.ShakeUtils;
import com.renvivik.common.utils.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class SplashAdController implements View.OnClickListener, View.OnTouchListener {

    public View shakeView;
    public ViewStub shakeStub;
    public TextView jumpText;
    public TextView skipText;
    public ImageView adImageView;
    public AnimatorControlHandler animatorHandler;
    public ValueAnimator countdownAnimator;

    public Timer countdownTimer;
    public PackageCheckTask timerTask;
    public ShakeUtils shakeUtils;

    public AdLoadResult adData;
    public Activity activity;

    /**
     * callback becomes null after release, and SplashAdLoadListener checks for that before
     * reporting.
     */
    public SplashAdCallback callback;
    public final AdRequest adParams;

    public SplashAdController(Activity activity, AdRequest adParams, SplashAdapter.SplashListener callback) {
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.adParams = adParams;
        this.callback = callback;

        // The countdown animator is only built here; renderSplash is what starts it.
        this.initCountdown();
    }

    public final void initCountdown() {
        // Resets the shared AdSettings instance that onTouch and the shake handler later fill in,
        // so a new splash begins from its reset state.
        AdSettings.getInstance().reset();

        // The animator counts from its start value to 0 in the same number of milliseconds, so
        // with the linear interpolator its value is the remaining time. With durationOfStay 1 it
        // runs from 3999 to 0 over 3999 ms and reads about 2999 after 1000 ms. Any other
        // durationOfStay uses 5999.
        int[] array = new int[]{5999, 0};
        if (adParams.durationOfStay == 1) array[0] = 3999;
        this.countdownAnimator = ValueAnimator.ofInt(array);

        long duration = 5999;
        if (adParams.durationOfStay == 1) duration = 3999;
        this.countdownAnimator.setDuration(duration);
        this.countdownAnimator.setInterpolator(new LinearInterpolator());
        this.countdownAnimator.addUpdateListener(new CountdownUpdateListener(this));
    }

    @Override
    public final void onClick(View view) {
        // Only tvJump and ad_skip are handled; renderSplash attaches this listener to the jump
        // label always and to the skip label only when ifSkip is 0.
        int id = view.getId();
        if (id == R.id.tvJump) {
            SplashAdapter.SplashListener listener = (SplashAdapter.SplashListener) callback;
            AdReporter.reportClick(listener.outer.getSlot(), listener.outer.slotConfig);
            LMBSplashAdListener splashListener = listener.outer.listener;
            if (splashListener != null) {
                splashListener.onAdClicked("RENVIVIK");
                // The type report runs only when an outer listener exists, while reportClick above
                // runs on every jump click.
                AdTypeReporter.report(1100, 1, AdPlatform.RENVIVIK.getType(),
                        listener.outer.getSlot().slotId, listener.outer.slotConfig.sourceSlotId);
            }
            AdClickHandler.handleAdClick(activity, adData);

            // Each click creates a fresh Timer and task, and the fields keep only the latest pair,
            // which is the one the skip branch cancels.
            countdownTimer = new Timer();
            timerTask = new PackageCheckTask(this);
            // 在0ms之后进行启动,每个500ms进行一次
            countdownTimer.schedule(timerTask, 0, 500);
        } else if (id == R.id.ad_skip) {
            // Skip reports close, then stops the countdown, the shake sensor and any polling. The
            // timer and task exist only after a click, hence the null checks.
            LMBSplashAdListener splashListener = ((SplashAdapter.SplashListener) callback).outer.listener;
            if (splashListener != null) {
                splashListener.onAdClosed();
            }
            if (countdownAnimator != null) {
                countdownAnimator.cancel();
            }
            if (shakeUtils != null) {
                shakeUtils.onPause();
            }
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
        }
    }

    // 记录按下与抬起时的坐标和时间
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP; any other action, such as a
        // move, is consumed without recording anything.
        if (action != 0) {
            if (action != 1) {
                return true;
            }
            // Raw coordinates are relative to the screen and plain ones to the touched view; every
            // value is stored as a string, with the time in wall-clock milliseconds.
            AdSettings.getInstance().absUpX = String.valueOf(event.getRawX());
            AdSettings.getInstance().absUpY = String.valueOf(event.getRawY());
            AdSettings.getInstance().upX = String.valueOf(event.getX());
            AdSettings.getInstance().upY = String.valueOf(event.getY());
            AdSettings.getInstance().upTime = String.valueOf(System.currentTimeMillis());
            return true;
        }
        AdSettings.getInstance().absDownX = String.valueOf(event.getRawX());
        AdSettings.getInstance().absDownY = String.valueOf(event.getRawY());
        AdSettings.getInstance().downX = String.valueOf(event.getX());
        AdSettings.getInstance().downY = String.valueOf(event.getY());
        AdSettings.getInstance().downTime = String.valueOf(System.currentTimeMillis());
        return true;
    }

    /**
     * Walks the running processes and returns true at the first one whose name equals packageName
     * and whose importance is IMPORTANCE_FOREGROUND. A null context, an empty name or a null
     * process list gives false.
     */
    public static boolean isAppInForeground(SplashAdController topOnSplashView, Activity context, String packageName) {
        // getClass throws NullPointerException when the controller argument is null; the
        // controller is not otherwise used.
        topOnSplashView.getClass();
        boolean isInForeground = false;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
                while (iterator.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcess = iterator.next();

                    if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isInForeground = true;
                        break;
                    }
                }
            }
        }
        return isInForeground;
    }

    public final void renderSplash(ViewGroup container) {
        // When adData is null, nothing is inflated, no image is requested and the countdown is not
        // started in this block.
        if (adData != null) {
            container.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(activity);
            // With attachToRoot true, inflate returns the container itself, so the lookups below
            // search the container that now holds the layout.
            View splashView = inflater.inflate(R.layout.renvivik_splash_layout, container, true);
            adImageView = splashView.findViewById(R.id.ad_image);
            shakeStub = splashView.findViewById(R.id.vsShake);
            jumpText = splashView.findViewById(R.id.tvJump);
            skipText = splashView.findViewById(R.id.ad_skip);
            // The touch listener sits on the container, so a press anywhere inside it is recorded.
            splashView.setOnTouchListener(this);
            jumpText.setOnClickListener(this);

            // The handler holds the animator weakly. adData.images must not be empty, because the
            // image load below reads entry 0.
            this.animatorHandler = new AnimatorControlHandler(this.countdownAnimator);
            // 加载开屏广告图
            HttpUtil.get(adData.images.get(0).url, new BitmapResponseCallback(this));
            // 上报播报事件
            ReplaceReportUtil.reportAdEvent(adData.trackers, 1);
            skipText.setVisibility(View.VISIBLE);

            countdownAnimator.start();
        }

        // ifSkip 0 可跳过
        if (adParams.ifSkip == 0) {
            skipText.setOnClickListener(this);
        }

        // With interactive 0, the jump text is replaced and a shake sensor is set up; other values
        // keep the layout's text and register no sensor.
        if (adParams.interactive == 0) {
            // 摇一摇功能开启
            jumpText.setText("扭动或点击跳转至详情页或第三方应用");

            // A ViewStub can be inflated only once, so shakeView is kept and reused on later
            // renders.
            if (shakeView == null) {
                shakeView = shakeStub.inflate();
                RelativeLayout sensor = shakeView.findViewById(R.id.rlShake);
                ViewGroup.LayoutParams layoutParams = sensor.getLayoutParams();
                // The shake area is a square one third of the screen width on each side, for
                // example 360 by 360 px on a screen 1080 px wide.
                layoutParams.width = SystemUtil.getScreenWidth() / 3;
                layoutParams.height = SystemUtil.getScreenWidth() / 3;
                sensor.setLayoutParams(layoutParams);
                shakeStub.setVisibility(View.VISIBLE);
            }

            // Each render stops the previous render's sensor, then creates and registers a new
            // ShakeUtils at the given sensitivity.
            if (this.shakeUtils != null) {
                this.shakeUtils.onPause();
            }
            final ShakeUtils shakeUtils = new ShakeUtils(activity, adParams.sensitivity);
            this.shakeUtils = shakeUtils;
            shakeUtils.onResume();
            shakeUtils.setOnShakeListener(new ShakeUtils.OnShakeListener() {
                @Override
                public final void onShake() {
                    // The handler uses the captured local instance, so it stops the sensor that
                    // fired even if a later render has replaced the field. It pauses and clears
                    // that sensor before handling the click.
                    shakeUtils.onPause();
                    shakeUtils.clear();

                    SplashAdapter.SplashListener listener = (SplashAdapter.SplashListener) callback;
                    AdReporter.reportClick(listener.outer.getSlot(), listener.outer.slotConfig);
                    LMBSplashAdListener splashListener = listener.outer.listener;
                    if (splashListener != null) {
                        splashListener.onAdClicked("RENVIVIK");
                        AdTypeReporter.report(1100, 1, AdPlatform.RENVIVIK.getType(),
                                listener.outer.getSlot().slotId, listener.outer.slotConfig.sourceSlotId);
                    }
                    // sld is set to 2 only on this shake path; a jump-label click does not touch
                    // it.
                    AdSettings.getInstance().sld = 2;
                    AdClickHandler.handleAdClick(activity, adData);

                    // Same polling as a jump-label click: PackageCheckTask runs at once and then
                    // every 500 ms.
                    countdownTimer = new Timer();
                    timerTask = new PackageCheckTask(SplashAdController.this);
                    // 在0ms之后进行启动,每个500ms进行一次
                    countdownTimer.schedule(timerTask, 0, 500);
                }
            });
        }
    }

    /**
     * Clearing callback makes later load results skip reporting. The animator listeners are
     * removed so no further countdown updates arrive, and the shake sensor is stopped.
     */
    public final void release() {
        if (this.shakeUtils != null) {
            this.shakeUtils.onPause();
        }
        if (this.animatorHandler != null) {
            // A null token removes every pending message and callback, so no pause or resume
            // reaches the animator after release.
            this.animatorHandler.removeCallbacksAndMessages(null);
            this.animatorHandler = null;
        }
        // Dropping activity releases the reference this controller keeps to the screen.
        this.activity = null;
        this.callback = null;
        if (this.countdownAnimator != null) {
            this.countdownAnimator.cancel();
            this.countdownAnimator.removeAllListeners();
            this.countdownAnimator = null;
        }
    }

    /**
     * Being a static nested class with a weak reference, a queued message holds neither the
     * controller nor the animator in memory.
     */
    public static final class AnimatorControlHandler extends Handler {

        public final WeakReference<ValueAnimator> animatorRef;

        public AnimatorControlHandler(ValueAnimator animator) {
            this.animatorRef = new WeakReference<>(animator);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 915: {
                    // Code 915 pauses the animator only while it is running; a collected or
                    // stopped animator is left alone.
                    if (animatorRef.get() == null || !animatorRef.get().isRunning()) return;
                    animatorRef.get().pause();
                    break;
                }
                case 916: {
                    // Code 916 resumes whenever the animator still exists; ValueAnimator ignores
                    // resume when the animator is not paused.
                    if (animatorRef.get() == null) return;
                    animatorRef.get().resume();
                    break;
                }
            }
        }
    }
}
