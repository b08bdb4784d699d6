/*
 * Plays one video URL on this view's surface and tracks the player's state, so start, pause and
 * the position queries act only when the player can take them. setVideo builds the player and
 * prepares it asynchronously. Prepare, completion and error pass first through the view's own
 * handlers, which update currentState, and then go on to the listeners set here. targetState
 * records the last start or pause asked for, even when the player was not ready to take it.
 */
package com.renvivik.adsdk.qsad.weight.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 激励视频播放控件：MediaPlayer 播放一个视频地址，画面显示在本 SurfaceView 上。
 * The player is opened on the UI thread after setVideo returns, so the listeners set right after
 * it are in place (VideoView opens on surface creation for the same reason); the picture is
 * attached whenever the surface exists. States: 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused, 5 completed, -1 error.
 */
public class AdVideoView extends SurfaceView implements SurfaceHolder.Callback {
    public MediaPlayer mediaPlayer;
    public int currentState = 0;
    public int targetState = 0;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private SurfaceHolder surfaceHolder;

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideo(String url) {
        post(() -> {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> {
                // The prepared state is set before the listener runs, so a start called from
                // onPrepared passes isInPlaybackState.
                currentState = 2;
                if (preparedListener != null) preparedListener.onPrepared(mp);
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                currentState = targetState = 5;
                // This undoes the keep-screen-on that was set when preparing began.
                setKeepScreenOn(false);
                if (completionListener != null) completionListener.onCompletion(mp);
            });
            mediaPlayer.setOnErrorListener(this::onError);
            try {
                mediaPlayer.setDataSource(url);
                // If the surface already exists, the display is attached now; otherwise
                // surfaceCreated attaches it when the surface appears.
                if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
                setKeepScreenOn(true);
                currentState = 1;
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // A bad URL or a data source error goes through onError like a playback error, so
                // the listener sees MEDIA_ERROR_UNKNOWN with extra 0.
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        });
    }

    private boolean onError(MediaPlayer mp, int what, int extra) {
        currentState = targetState = -1;
        // Returns true only when a listener exists and handles the error; on false, MediaPlayer
        // goes on to call its completion callback.
        return errorListener != null && errorListener.onError(mp, what, extra);
    }

    private boolean isInPlaybackState() {
        // States 2 to 5 (prepared, playing, paused, completed) count as playable, so a start after
        // completion is passed to the player.
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        // The request is stored even when the player is not ready yet.
        targetState = 3;
    }

    public void pause() {
        // isPlaying is asked only after the state check, since the player may still be null or in
        // error.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }
}
