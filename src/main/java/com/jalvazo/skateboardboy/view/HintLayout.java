package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.jalvazo.skateboardboy.R;

/**
 * Holds a screen's content and can lay a state view over it (a spinner, a picture and a line of
 * text), which StatusAction fills in. While shown, the state view covers the content and takes
 * its touches; a tap on it runs the retry listener, if one is set.
 */
public class HintLayout extends FrameLayout {

    private ViewGroup mHintView;
    private ProgressBar mProgressView;
    private ImageView mIconView;
    private TextView mTextView;
    private View.OnClickListener mRetryListener;

    public HintLayout(Context context) {
        this(context, null);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lays the state view over the content. */
    public void show() {
        if (mHintView == null) {
            mHintView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_hint_layout, this, false);
            mProgressView = mHintView.findViewById(R.id.pb_hint_progress);
            mIconView = mHintView.findViewById(R.id.iv_hint_icon);
            mTextView = mHintView.findViewById(R.id.tv_hint_text);
            mHintView.setOnClickListener(v -> {
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            });
        }
        if (mHintView.getParent() == null) {
            // Added last, so it is drawn above the content and gets touches first.
            addView(mHintView);
        }
        mHintView.setVisibility(VISIBLE);
    }

    /** Takes the state view away, showing the content again. */
    public void hide() {
        if (mHintView != null) {
            mHintView.setVisibility(GONE);
        }
    }

    public boolean isShow() {
        return mHintView != null && mHintView.getParent() != null && mHintView.getVisibility() == VISIBLE;
    }

    public void setProgressVisible(boolean visible) {
        if (mProgressView != null) {
            mProgressView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** The picture of the state; 0 shows none. */
    public void setIcon(@DrawableRes int id) {
        if (mIconView == null) {
            return;
        }
        if (id == 0) {
            mIconView.setImageDrawable(null);
            mIconView.setVisibility(GONE);
        } else {
            mIconView.setImageResource(id);
            mIconView.setVisibility(VISIBLE);
        }
    }

    public void setHint(CharSequence text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    /** Runs when the shown state is tapped; null makes taps do nothing. */
    public void setOnRetryListener(View.OnClickListener listener) {
        mRetryListener = listener;
    }
}
