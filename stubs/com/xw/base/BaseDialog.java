// Stand-in for the unpublished com.xw library (not served anywhere): written from its callers.
package com.xw.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A real dialog whose window shows only the builder's content view: transparent window
 * background, sized by the content's layout_width/layout_height, placed by the builder's gravity.
 * Any number of dismiss listeners can be added.
 */
public class BaseDialog extends AppCompatDialog {

    private final List<DialogInterface.OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        super.setOnDismissListener(dialog -> {
            for (DialogInterface.OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
                listener.onDismiss(dialog);
            }
        });
    }

    /** Listeners run in the order they were added, each time the dialog is dismissed. */
    public void addOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        if (listener != null) {
            mDismissListeners.add(listener);
        }
    }

    /**
     * Collects the dialog settings; subclasses set their content view in their constructor and
     * look up its views with {@link #findViewById(int)}. The dialog is made once, by the first
     * {@link #create()} or {@link #show()}.
     */
    public static class Builder<B extends Builder<B>> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mGravity = Gravity.CENTER;
        private int mAnimStyle;
        private boolean mCancelable = true;
        private boolean mBackgroundDimEnabled = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        /** The layout is inflated at once, so its views can be looked up right after. */
        public B setContentView(@LayoutRes int layoutId) {
            // A throwaway parent lets the root keep its layout_* attributes.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return self();
        }

        /** Where the window sits on screen, a {@link Gravity} value (default CENTER). */
        public B setGravity(int gravity) {
            mGravity = gravity;
            return self();
        }

        /** Style holding the window enter/exit animations (0 = the theme's). */
        public B setAnimStyle(@StyleRes int animStyle) {
            mAnimStyle = animStyle;
            return self();
        }

        /** When false, neither back nor a tap outside closes the dialog (default true). */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return self();
        }

        /** Whether the screen behind is dimmed (default true). */
        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return self();
        }

        /** Looks a view up in the content view; setContentView must have been called. */
        public <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called before findViewById");
            }
            return mContentView.findViewById(id);
        }

        /** Makes the dialog on the first call and returns that same dialog afterwards. */
        @NonNull
        public BaseDialog create() {
            if (mDialog != null) {
                return mDialog;
            }
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called before create");
            }
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                ViewGroup.LayoutParams contentParams = mContentView.getLayoutParams();
                params.width = contentParams != null ? contentParams.width : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = contentParams != null ? contentParams.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.gravity = mGravity;
                if (mAnimStyle != 0) {
                    params.windowAnimations = mAnimStyle;
                }
                window.setAttributes(params);
                if (mBackgroundDimEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            mDialog = dialog;
            return dialog;
        }

        /** Creates the dialog if needed and shows it. */
        @NonNull
        public BaseDialog show() {
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
