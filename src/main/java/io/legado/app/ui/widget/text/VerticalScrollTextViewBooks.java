/*
 * Cycles through textList on the main looper. startAutoScroll posts the next Runnable, which
 * advances pos with wrap-around and sets the text. Setting the text makes the switcher play its in
 * and out animations, and the Runnable then posts itself again after stillTime. setTextList
 * replaces the words and shows the first one without animation. setTextStyle styles the two
 * TextViews that the factory made, and setAnimTime builds the slide pair. Posting continues until
 * stopAutoScroll removes the Runnable.
 */
package io.legado.app.ui.widget.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the words of a list one at a time, each scrolling up into view after the last has stood
 * still for a while.
 */
public class VerticalScrollTextViewBooks extends TextSwitcher {
    private final List<String> textList = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so the Runnable always touches the views on the UI
     * thread, whichever thread starts the scroll.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pos = 0;
    private long stillTime = 3000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // This wraps to 0 after the last word: with 3 words, pos goes 0, 1, 2, 0.
            pos = (pos + 1) % textList.size();
            setText(textList.get(pos));
            // The Runnable reposts itself, so one start gives an endless cycle until
            // removeCallbacks.
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalScrollTextViewBooks(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher calls the factory for each of its two children, so setTextStyle finds
        // exactly those two.
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(1);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return textView;
        });
    }

    public void setTextList(List<String> list) {
        textList.clear();
        textList.addAll(list);
        pos = 0;
        // setCurrentText changes the shown child without animating, so a new list appears at once
        // from its first word.
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
    }

    public List<String> getTextList() {
        // This returns the live list, not a copy, so changes to it alter what the cycle shows.
        return textList;
    }

    /** The index of the word shown. */
    public int getPos() {
        return pos;
    }

    /** Text size in sp, padding in px and colour of both text views. */
    public void setTextStyle(float textSize, int padding, int textColor) {
        // Both children exist from the constructor on, so this styles the outgoing text and the
        // incoming text alike.
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(textColor);
        }
    }

    /** How long a word takes to scroll in, in ms. */
    public void setAnimTime(long animTime) {
        // Each word enters from one full height below while the old one leaves one full height
        // upward. Both take the same time, so the two move together.
        setInAnimation(slide(1f, 0f, animTime));
        setOutAnimation(slide(0f, -1f, animTime));
    }

    private static Animation slide(float fromY, float toY, long duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    /** How long a word stands still before the next, in ms. */
    public void setTextStillTime(long stillTime) {
        // The new time applies from the next post on; a cycle already waiting keeps its old delay.
        this.stillTime = stillTime;
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from running two cycles at once, which would change
        // words twice per interval.
        handler.removeCallbacks(next);
        // A single word, or none, has nothing to cycle to, so nothing is posted.
        if (textList.size() > 1) {
            handler.postDelayed(next, stillTime);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }
}
