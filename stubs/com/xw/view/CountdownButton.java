// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that counts down in whole seconds. {@link #start()} is the "send code again" form: the
 * button is disabled and shows "Ns" until the time is up, then gets its text back and is enabled
 * again. {@link #start2()} is the splash "skip" form: the button stays clickable and shows its
 * own text followed by " Ns". Both call the {@link OnCountDownFinish} listener when the time is
 * up. The length is 60 s unless {@link #setLength(long)} says otherwise.
 */
public class CountdownButton extends AppCompatButton {

    /** Called on the main thread when a countdown reaches zero (not when it is stopped early). */
    public interface OnCountDownFinish {
        void onFinish();
    }

    private static final long DEFAULT_LENGTH = 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;

    private long mLength = DEFAULT_LENGTH;
    private OnCountDownFinish mOnCountDownFinish;
    private CharSequence mOriginalText;
    private int mSecondsLeft;
    private boolean mCounting;
    private boolean mKeepEnabled;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Countdown length in milliseconds, rounded up to whole seconds. */
    public void setLength(long length) {
        mLength = length;
    }

    public void setOnCountDownFinish(OnCountDownFinish onCountDownFinish) {
        mOnCountDownFinish = onCountDownFinish;
    }

    /** Disabled countdown showing "Ns"; ignored while a countdown runs. */
    public void start() {
        begin(false);
    }

    /** Clickable countdown showing the button's text and " Ns"; ignored while a countdown runs. */
    public void start2() {
        begin(true);
    }

    /** Stops a running countdown and restores the text, without calling the listener. */
    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void begin(boolean keepEnabled) {
        if (mCounting) {
            return;
        }
        mCounting = true;
        mKeepEnabled = keepEnabled;
        mOriginalText = getText();
        mSecondsLeft = (int) Math.max(1, (mLength + 999) / 1000);
        if (!keepEnabled) {
            setEnabled(false);
        }
        showSecondsLeft();
        mHandler.postDelayed(mTick, 1000);
    }

    private void tick() {
        mSecondsLeft--;
        if (mSecondsLeft > 0) {
            showSecondsLeft();
            mHandler.postDelayed(mTick, 1000);
            return;
        }
        stop();
        if (mOnCountDownFinish != null) {
            mOnCountDownFinish.onFinish();
        }
    }

    private void showSecondsLeft() {
        setText(mKeepEnabled ? mOriginalText + " " + mSecondsLeft + "s" : mSecondsLeft + "s");
    }

    private void stop() {
        mHandler.removeCallbacks(mTick);
        if (!mCounting) {
            return;
        }
        mCounting = false;
        setText(mOriginalText);
        setEnabled(true);
    }
}
