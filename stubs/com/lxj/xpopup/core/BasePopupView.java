// Stand-in for XPopup (com.lxj.xpopup, not served anywhere): written from its callers in
// src/main/java.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup shown as a full-window overlay added on top of the activity's content (android.R.id.content).
 * The overlay dims the window (unless hasShadowBg(false)) and holds the popup content, inflated
 * from getImplLayoutId() before onCreate() runs, so subclasses can findViewById in onCreate().
 * A tap outside the content or the back key dismisses it.
 */
public abstract class BasePopupView extends FrameLayout {

    private static final String TAG = "BasePopupView";

    public PopupInfo popupInfo = new PopupInfo();

    final ContentContainer contentContainer;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        this(context, null);
    }

    public BasePopupView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        contentContainer = new ContentContainer(context);
        contentContainer.setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> dismiss());
    }

    /** Layout of the popup content; 0 when a subclass builds it in createImplView. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the popup content; by default inflates getImplLayoutId(). */
    protected View createImplView(ViewGroup parent) {
        int layoutId = getImplLayoutId();
        return layoutId == 0 ? null : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
    }

    /** Called once, after the content is built and before the popup first shows. */
    protected void onCreate() {
    }

    /** Called each time the popup is shown. */
    protected void onShow() {
    }

    /** Called each time the popup is dismissed. */
    protected void onDismiss() {
    }

    /** Upper bound of the content height in pixels; 0 for none. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Upper bound of the content width in pixels; 0 for none. */
    protected int getMaxWidth() {
        return 0;
    }

    /** How the content sits in the overlay (size and gravity). */
    protected FrameLayout.LayoutParams createContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            Log.w(TAG, "Not shown: the popup's context is not a running activity");
            return this;
        }
        if (!created) {
            created = true;
            View impl = createImplView(contentContainer);
            if (impl != null) {
                contentContainer.addView(impl);
            }
            addView(contentContainer, createContentLayoutParams());
            onCreate();
        }
        contentContainer.maxWidth = getMaxWidth();
        contentContainer.maxHeight = getMaxHeight();
        setBackgroundColor(popupInfo != null && popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (host == null) {
            host = (ViewGroup) activity.getWindow().getDecorView();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        host.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
    }

    public boolean isShow() {
        return showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Holds the popup content and keeps it within getMaxWidth / getMaxHeight.
     */
    static final class ContentContainer extends FrameLayout {
        int maxWidth;
        int maxHeight;

        ContentContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(clamp(widthMeasureSpec, maxWidth), clamp(heightMeasureSpec, maxHeight));
        }

        private static int clamp(int spec, int max) {
            if (max <= 0) {
                return spec;
            }
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(Math.min(size, max), mode);
        }
    }
}
