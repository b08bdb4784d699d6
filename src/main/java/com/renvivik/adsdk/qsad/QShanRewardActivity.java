/*
 * Plays a rewarded video ad full screen from JSON left in AdEventDispatcher, then shows an end
 * card (image, inline HTML or a URL) when playback completes or fails. A RewardHandler on the main
 * looper drives a one-second countdown. updateCountdown() shows and decrements countdownSeconds,
 * saves the play position into AdSettings and posts message 200, and the handler calls it again
 * until the count drops below zero. Lifecycle methods pause and resume the player and the
 * countdown and report tracker events through ReplaceReportUtil, while RewardAdEvent objects are
 * dispatched on prepare, completion, click, error and destroy. Before playback ends, the close
 * button pauses everything and asks through a RewardDialog; after it ends, the button finishes the
 * activity at once.
 */
package com.renvivik.adsdk.qsad;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivik.adsdk.AdClickHandler;
import com.renvivik.adsdk.AdEventDispatcher;
import com.renvivik.adsdk.AdJsonUtil;
import com.renvivik.adsdk.AdSettings;
import com.renvivik.adsdk.AdLoadResult;
import com.renvivik.adsdk.RewardAdEvent;
import com.renvivik.adsdk.EndCardInfo;
import com.renvivik.adsdk.ErrorInfo;
import com.renvivik.adsdk.EndCardImageCallback;
import com.renvivik.adsdk.ReplaceReportUtil;
import com.renvivik.adsdk.RewardDialog;
import com.renvivik.adsdk.RewardVideoInfo;
import com.renvivik.adsdk.WebViewActivity;
import com.renvivik.adsdk.R;
import com.renvivik.adsdk.qsad.weight.video.AdVideoView;
import com.renvivik.common.http.HttpUtil;
import com.renvivik.common.utils.NetUtils;

import java.lang.ref.WeakReference;

/**
 * 激励视频展示Activity
 *   videoView.setVideo() 广告视频的地址
 *   videoView.setOnPreparedListener() 设置播放监听
 *   videoView.setOnCompletionListener 设置视频播放完成监听
 *   videoView.setOnErrorListener 设置视频播放出错监听
 *
 * playbackEnded 记录是否已经播放完成
 */
public   class   QShanRewardActivity extends WebViewActivity implements View.OnClickListener {


    /**
     * Parsed in onCreate. It stays null when parsing throws, in which case the activity finishes
     * straight away.
     */
    public AdLoadResult adData; //广告对像
    public AdVideoView videoView;
    public ProgressBar progressBar;
    public ImageView coverImage;

    public TextView timerText;

    public TextView closeButton;
    public LinearLayout adHintLayout;
    public FrameLayout webContainer;
    public QShanRewardActivity.RewardHandler handler;

    /**
     * Set only by loadEndCard(), which runs on both completion and error. Once true, the close
     * button finishes at once, video clicks pass true to the click handler, and the pause, resume
     * and destroy reports stop.
     */
    public boolean playbackEnded = false;
    public boolean firstResume = true;
    /**
     * Seconds still to show. It starts from the ad's configured duration, is replaced by the
     * video's own length at prepare time only if it is 0 or less, and is reset to the configured
     * duration on every pause.
     */
    public int countdownSeconds = 0;
    /**
     * Lets onResume tell a return from the background apart from the first resume. On the first
     * resume, playback is started by onVideoPrepared instead.
     */
    public boolean wasPaused = false;


    /**
     * 倒计时Handler
     */
    public static final class RewardHandler extends Handler {
        /**
         * The handler lives on the main looper and can outlive the activity. The weak reference
         * keeps it from holding the activity alive.
         */
        public final WeakReference<QShanRewardActivity> activityRef;

        public RewardHandler(QShanRewardActivity activity, Looper looper ) {
            super(looper);
            this.activityRef = new WeakReference<QShanRewardActivity>(activity);
        }


        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // Message 200 is the only one handled. Each tick either hides the timer once the count
            // is below zero or calls updateCountdown(), which posts the next tick.
            if (message.what == 200) {
                QShanRewardActivity activity = this.activityRef.get();
                // 更新剩余时间显示
                if (activity.countdownSeconds < 0) {
                    activity.timerText.setVisibility(View.GONE);
                } else {
                    activity.updateCountdown();
                }
            }
        }
    }
    /**
     * 播放监听
     */
    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        adHintLayout.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // 获取倒数时间
        if (countdownSeconds <= 0) {
            // getDuration() is in milliseconds. For example, a 15500 ms video gives 15 seconds.
            countdownSeconds = videoView.getDuration() / 1000;
        }
        videoView.start();
        // This first call starts the tick chain that the handler then keeps going.
        updateCountdown();
        AdEventDispatcher.getInstance().dispatch(new RewardAdEvent(1));
        //上报广告交互
        ReplaceReportUtil.reportAdEvent(adData.trackers, 9);
    }

    /**
     * 播放完成监听
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        //如果配置了结束卡,则加载结束卡
        loadEndCard();
        //上报广告交互
        ReplaceReportUtil.reportAdEvent(adData.trackers, 11);
        AdEventDispatcher.getInstance().dispatch(new RewardAdEvent(4));
        AdEventDispatcher.getInstance().dispatch(new RewardAdEvent(6));
    }

    /**
     * 更新计时器
     */
    public final void updateCountdown() {
        // Dropping any pending tick first keeps a single one-second chain when this is called
        // again from resume, from the dialog or from prepare.
        if (handler.hasMessages(200)) {
            handler.removeMessages(200);
        }
        // 更新剩余时间显示
        if (this.countdownSeconds >= 0) {
            // The value is shown before it is decremented. Worked example: a count of 2 shows 2,
            // then 1, then 0, and the next tick finds -1 and hides the timer.
            timerText.setText("奖励将于" + (countdownSeconds--) + "秒后发放");
            //记录当前视频播放进度
            AdSettings.getInstance().progress = videoView.getCurrentPosition();
            AdSettings.getInstance().progressSec = videoView.getCurrentPosition() / 1000;
            //记录已播放时长，格式 时:分:秒:毫秒
            long millis = videoView.getCurrentPosition();
            // Worked example: 3,725,042 ms gives hour 1, minute 2, second 5 and milli 42, stored
            // as "01:02:05:042".
            long milli = millis % 1000;
            long second = (millis / 1000) % 60;
            long minute = (millis / 1000 / 60) % 60;
            long hour = millis / 1000 / 60 / 60;
            AdSettings.getInstance().progressPartTime = new StringBuilder()
                    .append(hour < 10 ? "0" + hour : hour)
                    .append(":")
                    .append(minute < 10 ? "0" + minute : minute)
                    .append(":")
                    .append(second < 10 ? "0" + second : second)
                    .append(":")
                    .append(milli < 100 ? "0" + milli : milli).toString();
        }
        // The next tick is posted even after the count has gone negative, so the handler gets one
        // more message in which to hide the timer.
        handler.sendEmptyMessageDelayed(200, 1000);
    }

    /**
     * 加载结束卡
     */
    public final void loadEndCard() {
        // This is set before the type check, so playback counts as ended even when no end card is
        // configured.
        playbackEnded = true;
        //结束卡类型为0时不加载（1图片 2HTML 3URL）
        if (adData.video.endExt.endType == 0) {
            return;
        }
        //上报结束卡事件
        ReplaceReportUtil.reportAdEvent(adData.trackers, 29);
        //加载图片类结束卡
        if (adData.video.endExt.endType == 1) {
            String url = adData.video.endExt.endImg;
            coverImage.setVisibility(View.VISIBLE);
            // The image arrives through HttpUtil, whose callback holds this activity. coverImage
            // is made visible before the fetch starts.
            HttpUtil.get(url, new EndCardImageCallback(this));
        } else {
            // Every type other than 0 and 1 reaches this branch. Only 2 and 3 load content, but
            // every such type adds webView, shows the container and hides the video.
            if (adData.video.endExt.endType == 2) {
                configureWebView();
                webView.loadData(adData.video.endExt.endHtml, "text/html",
                        "UTF-8");
            } else if (adData.video.endExt.endType == 3) {
                configureWebView();
                webView.loadUrl(adData.video.endExt.endUrl);
            }
            webContainer.addView(webView);
            webContainer.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理广告点击
     * @param view
     */
    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // A click on the video dispatches a click event and uses the fallback click handler, which
        // is told whether playback has ended. Clicks on the image or the web container go to the
        // plain handler and dispatch no event.
        if (resId == R.id.video_view) {
            //广告点击
            AdEventDispatcher.getInstance().dispatch(new RewardAdEvent(2));
            //处理广告点击，附带是否已播放完成
            AdClickHandler.handleAdClickWithFallback(this, adData, playbackEnded);
        } else {
            if (resId == R.id.video_image || resId == R.id.video_web) {
                //执行广告点击处理
                AdClickHandler.handleAdClick(this, adData);
            } else if (resId == R.id.video_close) {
                //如果广告已经播放完毕，则直接关闭界面
                if (playbackEnded) {
                    finish();
                } else {
                    //暂停播放
                    videoView.pause();
                    //停止计时
                    handler.removeMessages(200);
                    //创建对话框
                    RewardDialog rewardDialog = new RewardDialog(this);
                    //对话框按钮点击
                    rewardDialog.clickListener = (v) -> {
                        if (v.getId() == R.id.tvRewardGet) {
                            //继续观看广告
                            rewardDialog.dismiss();
                            //继续播放及计时
                            videoView.start();
                            updateCountdown();
                        } else if (v.getId() == R.id.tvRewardQuit) {
                            //关闭界面
                            rewardDialog.dismiss();
                            finish();
                        }

                    };
                    rewardDialog.show();
                }
            }
        }


    }


    /**
     * 界面创建
     * @param savedInstanceState
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE and 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. The
        // feature request has to come before setContentView.
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.setContentView(R.layout.renvivik_activity_video);
        // Any exception while parsing, binding views or setting up the video finishes the
        // activity. adData can then still be null.
        try {
            //获取广告对像
            this.adData = AdJsonUtil.parseAd(AdEventDispatcher.getInstance().adJson);
            //清空上次的广告交互配置
            AdSettings.getInstance().reset();
            //清空广告对像
            AdEventDispatcher.getInstance().adJson = "";
            //初始化UI
            this.bindViews();
            // The handler is created after the views are bound and before setupVideo(), because
            // the prepare listener calls updateCountdown(), which uses it.
            this.handler = new QShanRewardActivity.RewardHandler(this, Looper.getMainLooper());
            //设置点击监听
            videoView.setOnClickListener(this);
            coverImage.setOnClickListener(this);
            webContainer.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            //设置视频
            setupVideo();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 页面销毁，停止播放并释放播放器
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        //广告未播放完成时上报
        // adData is null when onCreate found no ad (e.g. recreated after the tag was cleared) and finished.
        if (!this.playbackEnded && adData != null) {
            ReplaceReportUtil.reportAdEvent(adData.trackers, 23);
        }
        //销毁播放
        if (videoView != null) {
            // The player is stopped and released only if AdVideoView still holds one. Its state
            // fields are then reset and the screen is no longer kept on.
            MediaPlayer player = videoView.mediaPlayer;
            if (player != null) {
                player.stop();
                videoView.mediaPlayer.release();
                videoView.mediaPlayer = null;
                videoView.setKeepScreenOn(false);
                videoView.currentState = 0;
                videoView.targetState = 0;
            }

        }
        // Clears every pending tick so that no message is handled after the activity is gone.
        handler.removeCallbacksAndMessages((Object) null);
        //页面销毁事件
        AdEventDispatcher.getInstance().dispatch(new RewardAdEvent(3));
    }

    /**
     * 页面暂停
     * 1、停止倒计时
     * 2、暂停播放
     * 3、未播放完成时上报
     */
    @Override
    public final void onPause() {
        super.onPause();
        this.wasPaused = true;
        // The count goes back to the full configured duration, so after resume the countdown
        // restarts from that value while the video continues from where it was paused.
        this.countdownSeconds = this.adData.video.duration;
        this.handler.removeMessages(200);
        this.videoView.pause();
        if (!this.playbackEnded) {
            ReplaceReportUtil.reportAdEvent(this.adData.trackers, 15);
        }
    }

    /**
     * 页面重新开始
     * 1、重新开始播放、计时
     * 2、上报播放事件
     */
    @Override
    public final void onResume() {
        super.onResume();
        // After playback has ended, resuming does nothing: no playback restart, no countdown and
        // no report.
        if (!this.playbackEnded) {
            if (this.wasPaused) {
                this.videoView.start();
                this.updateCountdown();
            }
            //上报播放事件，首次与之后的上报不同
            if (this.firstResume) {
                ReplaceReportUtil.reportAdEvent(this.adData.trackers, 1);
            } else {
                ReplaceReportUtil.reportAdEvent(this.adData.trackers, 16);
            }

            this.firstResume = false;
        }
    }

    /**
     * Back does nothing, so the close button and its dialog are the only ways out.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Actions 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. Raw screen and view-relative
        // coordinates are stored as strings together with a millisecond timestamp.
        if (motionEvent.getAction() == 0) {
            //记录按下的位置
            AdSettings.getInstance().absDownX = String.valueOf(motionEvent.getRawX());
            AdSettings.getInstance().absDownY = String.valueOf(motionEvent.getRawY());
            AdSettings.getInstance().downX = String.valueOf(motionEvent.getX());
            AdSettings.getInstance().downY = String.valueOf(motionEvent.getY());
            AdSettings.getInstance().downTime = String.valueOf(System.currentTimeMillis());
        } else if (motionEvent.getAction() == 1) {
            //记录松开的位置
            AdSettings.getInstance().absUpX = String.valueOf(motionEvent.getRawX());
            AdSettings.getInstance().absUpY = String.valueOf(motionEvent.getRawY());
            AdSettings.getInstance().upX = String.valueOf(motionEvent.getX());
            AdSettings.getInstance().upY = String.valueOf(motionEvent.getY());
            AdSettings.getInstance().upTime = String.valueOf(System.currentTimeMillis());

        }
        // The event is still passed to the base Activity, which sees only touches that no view
        // consumed.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * 设置video
     */
    public final void setupVideo() {
        //获取倒计时
        countdownSeconds = adData.video.duration;
        //设置视频地址
        videoView.setVideo(this.adData.video.videoURL);
        //设置视频监听
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnCompletionListener(this::onVideoCompleted);
        // Returning true marks the error as handled. Any exception thrown while hiding views or
        // loading the end card is swallowed, so it does not propagate out of the player callback.
        videoView.setOnErrorListener((mp, what, extra) -> {
            try {
                //隐藏进度条
                progressBar.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
                this.handler.removeCallbacksAndMessages((Object) null);
                //如果配置了结束卡，则直接加载结束卡
                loadEndCard();
                //广告出错事件
                AdEventDispatcher.getInstance().dispatch(new RewardAdEvent(new ErrorInfo(extra)));
            } catch (Exception ignored) {
            }
            return true;
        });
    }

    /**
     * 绑定Views
     */
    public final void bindViews() {
        videoView = (AdVideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.video_progress);
        coverImage = (ImageView) this.findViewById(R.id.video_image);
        timerText = (TextView) this.findViewById(R.id.video_timer);
        closeButton = (TextView) this.findViewById(R.id.video_close);
        adHintLayout = findViewById(R.id.llAdHint);
        webContainer = (FrameLayout) this.findViewById(R.id.video_web);
    }

    /**
     * 处理webview设置
     */
    public final void configureWebView() {
        // Runs only before an HTML or URL end card is loaded into the webView that this class
        // inherits, which is why JavaScript, zoom and DOM storage are enabled here.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //无网络时优先使用缓存
        if (NetUtils.isNetConnected()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //开启DOM storage API,开启缓存数据
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        //设置缓存路径
        settings.setDatabasePath(this.getCacheDir().getAbsolutePath());
    }
}
