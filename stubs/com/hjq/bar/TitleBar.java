// Stand-in for the TitleBar library (com.hjq.bar, not served anywhere): written from its callers
// in src/main/java.
package com.hjq.bar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A bar with a left view (back icon and/or text), a centred title and a right view (icon and/or
 * text). Layouts set it up with these res-auto attributes: title, leftTitle, rightTitle,
 * leftIcon, rightIcon (drawables), titleColor, leftColor, rightColor (colours) and backButton
 * (boolean; when not false and no leftIcon is given, a back chevron is drawn on the left).
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#222222");

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));

        mLeftView = createText(context, 15);
        mTitleView = createText(context, 17);
        mRightView = createText(context, 15);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 5);
        mLeftView.setPadding(dp(12), 0, dp(12), 0);
        mRightView.setPadding(dp(12), 0, dp(12), 0);
        mLeftView.setCompoundDrawablePadding(dp(4));
        mRightView.setCompoundDrawablePadding(dp(4));

        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        mTitleView.setText(readString(attrs, "title"));
        mLeftView.setText(readString(attrs, "leftTitle"));
        mRightView.setText(readString(attrs, "rightTitle"));
        mTitleView.setTextColor(readColor(attrs, "titleColor", DEFAULT_TEXT_COLOR));
        mLeftView.setTextColor(readColor(attrs, "leftColor", DEFAULT_TEXT_COLOR));
        mRightView.setTextColor(readColor(attrs, "rightColor", DEFAULT_TEXT_COLOR));

        int leftIcon = readResource(attrs, "leftIcon");
        if (leftIcon != 0) {
            setLeftIcon(leftIcon);
        } else if (readBoolean(attrs, "backButton", true)) {
            mLeftView.setCompoundDrawablesWithIntrinsicBounds(new BackDrawable(dp(10), dp(18), dp(2)), null, null, null);
        }
        int rightIcon = readResource(attrs, "rightIcon");
        if (rightIcon != 0) {
            setRightIcon(rightIcon);
        }

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    private TextView createText(Context context, int sizeSp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    // ---- public API ----

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        return this;
    }

    /**
     * Drawable resource shown on the left; 0 removes the icon.
     */
    public TitleBar setLeftIcon(int iconResId) {
        Drawable drawable = iconResId == 0 ? null : ContextCompat.getDrawable(getContext(), iconResId);
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    /**
     * Drawable resource shown on the right, after the right text; 0 removes the icon.
     */
    public TitleBar setRightIcon(int iconResId) {
        return setRightIcon(iconResId == 0 ? null : ContextCompat.getDrawable(getContext(), iconResId));
    }

    /**
     * Drawable shown on the right, after the right text; null removes the icon.
     */
    public TitleBar setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }

    /**
     * A colour value, or a colour resource id (which is resolved).
     */
    public TitleBar setTitleColor(int color) {
        mTitleView.setTextColor(resolveColor(color));
        return this;
    }

    /**
     * A colour value, or a colour resource id (which is resolved).
     */
    public TitleBar setRightColor(int color) {
        mRightView.setTextColor(resolveColor(color));
        return this;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }

    private int resolveColor(int value) {
        // App resource ids have 0x7f as their top byte.
        if ((value >>> 24) == 0x7f) {
            try {
                if ("color".equals(getResources().getResourceTypeName(value))) {
                    return ContextCompat.getColor(getContext(), value);
                }
            } catch (Resources.NotFoundException ignored) {
                // Not a resource: a colour with alpha 0x7f.
            }
        }
        return value;
    }

    // ---- attributes, read by name (the app's own attributes, not android:*) ----

    private static int indexOf(AttributeSet attrs, String name) {
        if (attrs == null) {
            return -1;
        }
        // Attributes are matched by name on the layout tag only, so values set through a style or
        // a theme are never seen here, unlike the library, which reads its declared attributes
        // through obtainStyledAttributes and so also picks them up from styles.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Framework attributes (android:title ...) have ids 0x01xxxxxx.
            if (name.equals(attrs.getAttributeName(i)) && (attrs.getAttributeNameResource(i) >>> 24) != 0x01) {
                return i;
            }
        }
        return -1;
    }

    private String readString(AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        if (i < 0) {
            return null;
        }
        int resId = attrs.getAttributeResourceValue(i, 0);
        if (resId != 0) {
            try {
                return getResources().getString(resId);
            } catch (Resources.NotFoundException ignored) {
                // Fall back to the raw value.
            }
        }
        return attrs.getAttributeValue(i);
    }

    private int readColor(AttributeSet attrs, String name, int defaultColor) {
        int i = indexOf(attrs, name);
        if (i < 0) {
            return defaultColor;
        }
        int resId = attrs.getAttributeResourceValue(i, 0);
        if (resId != 0) {
            try {
                return ContextCompat.getColor(getContext(), resId);
            } catch (Resources.NotFoundException ignored) {
                return defaultColor;
            }
        }
        // A plain value that Color.parseColor rejects, such as a theme attribute reference, gives
        // the default colour in this stub, where the library's typed-array lookup would resolve
        // it.
        try {
            return Color.parseColor(attrs.getAttributeValue(i));
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    private static int readResource(AttributeSet attrs, String name) {
        int i = indexOf(attrs, name);
        return i < 0 ? 0 : attrs.getAttributeResourceValue(i, 0);
    }

    private static boolean readBoolean(AttributeSet attrs, String name, boolean defaultValue) {
        int i = indexOf(attrs, name);
        return i < 0 ? defaultValue : attrs.getAttributeBooleanValue(i, defaultValue);
    }

    /**
     * The default back icon: a "<" chevron.
     */
    private static final class BackDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int width;
        private final int height;

        BackDrawable(int width, int height, int stroke) {
            this.width = width;
            this.height = height;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(DEFAULT_TEXT_COLOR);
        }

        @Override
        public void draw(Canvas canvas) {
            float inset = paint.getStrokeWidth();
            android.graphics.Rect b = getBounds();
            Path path = new Path();
            path.moveTo(b.right - inset, b.top + inset);
            path.lineTo(b.left + inset, b.exactCenterY());
            path.lineTo(b.right - inset, b.bottom - inset);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
