// Stand-in for RangeSeekBar (com.jaygoo.widget, not served anywhere): written from its callers in
// src/main/java.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider with one thumb (single mode) or two (range mode). setValue(value) shows one
 * thumb, setValue(left, right) two. The range runs from 0 to 100 unless the layout gives the
 * attributes rsb_min / rsb_max (or setRange is called); a value set outside it widens it.
 * Dragging reports the values to the {@link OnRangeChangedListener}.
 */
public class RangeSeekBar extends View {

    private float mMin = 0f;
    private float mMax = 100f;
    private float mLeftValue = 0f;
    private float mRightValue = 100f;
    private boolean mRangeMode;

    private OnRangeChangedListener mListener;
    /** Thumb being dragged: 0 none, 1 left, 2 right. */
    private int mDragging;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mTrackHeight;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = dp(11);
        mTrackHeight = dp(3);
        mTrackPaint.setColor(0xFFD7D7D7);
        mProgressPaint.setColor(0xFF4BD962);
        mThumbPaint.setColor(Color.WHITE);
        mThumbBorderPaint.setColor(0xFFCCCCCC);
        mThumbBorderPaint.setStyle(Paint.Style.STROKE);
        mThumbBorderPaint.setStrokeWidth(dp(1));
        if (attrs != null) {
            readRangeAttributes(attrs);
        }
        mLeftValue = mMin;
        mRightValue = mMax;
    }

    /** Reads rsb_min, rsb_max and rsb_mode ("range" or 2 for two thumbs) by name, if present. */
    private void readRangeAttributes(AttributeSet attrs) {
        // This stub matches attributes by how their names end and parses their raw strings, so a
        // value given as a resource reference does not parse and keeps the default. The library
        // reads these attributes as styled attributes, which resolve references.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if (name == null || value == null) {
                continue;
            }
            try {
                if (name.endsWith("rsb_min")) {
                    mMin = Float.parseFloat(value);
                } else if (name.endsWith("rsb_max")) {
                    mMax = Float.parseFloat(value);
                } else if (name.endsWith("rsb_mode")) {
                    mRangeMode = "range".equalsIgnoreCase(value) || "2".equals(value);
                }
            } catch (NumberFormatException ignored) {
                // A value that is not a plain number keeps the default.
            }
        }
        if (mMax <= mMin) {
            mMax = mMin + 100f;
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    public void setRange(float min, float max) {
        mMin = Math.min(min, max);
        mMax = Math.max(min, max);
        mLeftValue = clamp(mLeftValue);
        mRightValue = clamp(mRightValue);
        invalidate();
    }

    /** Single mode: one thumb at value. */
    public void setValue(float value) {
        mRangeMode = false;
        widenTo(value);
        mLeftValue = value;
        mRightValue = mMax;
        notifyChanged(false);
    }

    /** Range mode: thumbs at left and right. */
    public void setValue(float leftValue, float rightValue) {
        mRangeMode = true;
        float low = Math.min(leftValue, rightValue);
        float high = Math.max(leftValue, rightValue);
        widenTo(low);
        widenTo(high);
        mLeftValue = low;
        mRightValue = high;
        notifyChanged(false);
    }

    public float getMinProgress() {
        return mMin;
    }

    public float getMaxProgress() {
        return mMax;
    }

    public float getLeftValue() {
        return mLeftValue;
    }

    public float getRightValue() {
        return mRightValue;
    }

    private void widenTo(float value) {
        if (value < mMin) {
            mMin = value;
        }
        if (value > mMax) {
            mMax = value;
        }
    }

    private float clamp(float value) {
        return Math.max(mMin, Math.min(mMax, value));
    }

    private void notifyChanged(boolean fromUser) {
        invalidate();
        if (mListener != null) {
            mListener.onRangeChanged(this, mLeftValue, mRangeMode ? mRightValue : mLeftValue, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (mThumbRadius * 2 + dp(2)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float xOf(float value) {
        float span = mMax - mMin;
        float fraction = span <= 0 ? 0 : (value - mMin) / span;
        return trackLeft() + fraction * (trackRight() - trackLeft());
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return mMin + fraction * (mMax - mMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = mTrackHeight / 2f;
        canvas.drawRoundRect(trackLeft(), cy - half, trackRight(), cy + half, half, half, mTrackPaint);
        float start = mRangeMode ? xOf(mLeftValue) : trackLeft();
        float end = mRangeMode ? xOf(mRightValue) : xOf(mLeftValue);
        canvas.drawRoundRect(start, cy - half, end, cy + half, half, half, mProgressPaint);
        drawThumb(canvas, xOf(mLeftValue), cy);
        if (mRangeMode) {
            drawThumb(canvas, xOf(mRightValue), cy);
        }
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        canvas.drawCircle(cx, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(cx, cy, mThumbRadius, mThumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; on a tie the right one, so two thumbs
                // pushed to the minimum can still be pulled apart.
                if (mRangeMode && Math.abs(x - xOf(mRightValue)) <= Math.abs(x - xOf(mLeftValue))) {
                    mDragging = 2;
                } else {
                    mDragging = 1;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mListener != null) {
                    mListener.onStartTrackingTouch(this, mDragging == 1);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging != 0) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    moveThumb(x);
                    boolean left = mDragging == 1;
                    mDragging = 0;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (mListener != null) {
                        mListener.onStopTrackingTouch(this, left);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void moveThumb(float x) {
        float value = valueAt(x);
        if (mDragging == 2) {
            value = Math.max(value, mLeftValue);
            if (value == mRightValue) {
                return;
            }
            mRightValue = value;
        } else {
            if (mRangeMode) {
                value = Math.min(value, mRightValue);
            }
            if (value == mLeftValue) {
                return;
            }
            mLeftValue = value;
        }
        notifyChanged(true);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
