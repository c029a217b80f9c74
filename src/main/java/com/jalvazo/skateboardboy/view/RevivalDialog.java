/*
 * Builds a centered, dimmed revive prompt with confirm and cancel buttons. Each button calls its
 * optional listener and then dismisses the dialog. Because setCancelable(false) is applied, the
 * two buttons are the dialog's own way to close it.
 */
package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.xw.base.BaseDialog;

/**
 * 复活弹窗
 */
public class RevivalDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private View.OnClickListener mPositiveListener;
        private View.OnClickListener mNegativeListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_revival);
            setBackgroundDimEnabled(true);
            setCancelable(false);
            setGravity(Gravity.CENTER);
            TextView tv_confirm = findViewById(R.id.tv_confirm);
            TextView tv_cancel = findViewById(R.id.tv_cancel);

            // The listener is looked up when the button is tapped, so setters called after
            // construction still take effect. The dismiss runs after the listener, whether or not
            // one was set.
            tv_confirm.setOnClickListener(view -> {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(view);
                }
                dismiss();
            });
            tv_cancel.setOnClickListener(view -> {
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(view);
                }
                dismiss();
            });
        }

        /**
         * Returns this so the setter can be chained with the other BaseDialog.Builder calls before
         * the dialog is shown.
         */
        public Builder setPositiveListener(View.OnClickListener listener) {
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(View.OnClickListener listener) {
            mNegativeListener = listener;
            return this;
        }

    }
}
