// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that shows a clear icon at its end while it has focus and holds text; tapping the
 * icon empties the field. The icon (a grey disc with a white cross) is drawn in code and takes
 * the place of any end drawable from the layout while it is shown.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearIcon;
    private Drawable mEndDrawable;
    private boolean mIconShown;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        mClearIcon = new ClearIcon();
        mClearIcon.setBounds(0, 0, size, size);
        mEndDrawable = getCompoundDrawablesRelative()[2];
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIconShown && event.getAction() == MotionEvent.ACTION_UP && isOnIcon(event.getX())) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnIcon(float x) {
        int iconWidth = mClearIcon.getBounds().width() + getCompoundDrawablePadding();
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return x <= getPaddingLeft() + iconWidth;
        }
        return x >= getWidth() - getPaddingRight() - iconWidth;
    }

    private void updateClearIcon() {
        // onTextChanged runs from the super constructor, before the icon exists.
        if (mClearIcon == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        if (show == mIconShown) {
            return;
        }
        mIconShown = show;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearIcon : mEndDrawable, drawables[3]);
    }

    /** Grey filled circle with a white cross. */
    private static final class ClearIcon extends Drawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mAlpha = 0xFF;

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFC4C4C4);
            mPaint.setAlpha(mAlpha);
            canvas.drawCircle(cx, cy, radius, mPaint);
            float arm = radius * 0.4f;
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setAlpha(mAlpha);
            mPaint.setStrokeWidth(radius * 0.18f);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, mPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mAlpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
