/*
 * Builds a centered, non-cancelable dialog from dialog_user_info that shows a numeric integral
 * value. The dialog closes through its confirm button, after notifying an optional click listener.
 */
package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.xw.base.BaseDialog;

import java.text.DecimalFormat;

public class UserInfoIntegralDialog  {


    public static final class Builder extends BaseDialog.Builder<RegisterSuccessDialog.Builder> {

        private View.OnClickListener mOnClickListener;

        public Builder(Context context,double integral) {
            super(context);
            setContentView(R.layout.dialog_user_info);
            setBackgroundDimEnabled(true);
            // With cancel disabled, the confirm button is the only way this code closes the
            // dialog.
            setCancelable(false);
            setGravity(Gravity.CENTER);
            TextView textViewIntegral = findViewById(R.id.tv_integral);
            TextView textViewConfirm = findViewById(R.id.tv_confirm);
            // Shows up to two decimals and drops trailing zeros, so 3.0 shows "3" and 12.5 shows
            // "12.5".
            DecimalFormat df = new DecimalFormat("0.##");
            textViewIntegral.setText(df.format(integral));
            textViewConfirm.setOnClickListener(v -> {
                if (mOnClickListener!=null)
                    mOnClickListener.onClick(v);
                dismiss();
            });
        }

        /**
         * Can be called after construction, because the confirm handler reads the field at tap
         * time.
         */
        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;
            return this;
        }
    }


}
