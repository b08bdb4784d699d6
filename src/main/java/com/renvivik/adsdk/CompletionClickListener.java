/*
 * Adapts a dialog button click into a MediaPlayer completion event: any button passes the stored
 * player to the stored completion listener, and nothing happens when no listener was given.
 */
package com.renvivik.adsdk;

import android.content.DialogInterface;
import android.media.MediaPlayer;

public final class CompletionClickListener implements DialogInterface.OnClickListener {

    public final MediaPlayer player;
    public final MediaPlayer.OnCompletionListener completionListener;


    public CompletionClickListener(MediaPlayer.OnCompletionListener completionListener, MediaPlayer player) {
        this.completionListener = completionListener;
        this.player = player;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (completionListener != null) {
            completionListener.onCompletion(player);
        }
    }
}
