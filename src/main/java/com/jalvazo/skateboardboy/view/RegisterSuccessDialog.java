/*
 * Builds a centered, dimmed, non-cancelable dialog with two text modes chosen by the constructor
 * flag. True shows a hint about setting topic tags in the personal center, and false shows a
 * registration-success message read from Hawk storage, with one part colored gold. Both buttons
 * run an optional caller listener and then dismiss the dialog.
 */
package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalvazo.skateboardboy.R;
import com.orhanobut.hawk.Hawk;
import com.xw.base.BaseDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册成功
 */
public class RegisterSuccessDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private View.OnClickListener mPositiveListener;
        private View.OnClickListener mNegativeListener;

        /**
         * When xxx is true the dialog shows the hint title and text; when false it shows the
         * registration-success title and the stored message.
         */
        public Builder(Context context, boolean xxx) {
            super(context);
            setContentView(R.layout.dialog_register);
            setBackgroundDimEnabled(true);
            setCancelable(false);
            setGravity(Gravity.CENTER);
            TextView tv_title = findViewById(R.id.tv_title);
            TextView tv_content = findViewById(R.id.tv_content);
            TextView tv_modify = findViewById(R.id.tv_modify);
            TextView tv_cancel = findViewById(R.id.tv_cancel);

            tv_title.setText(xxx?"温馨提示":"注册成功");
            if (xxx) {
                tv_content.setText("前往个人中心修改资料即可设置话题标签");
            } else {
                // INTEGRAL holds the whole message and INTEGRAL_YS is compiled as a regex, so any
                // special characters in it act as pattern syntax. Only the first match is colored,
                // and with no match tv_content keeps the text from the layout. For example,
                // message "获得10积分" with pattern "10" colors characters 2 to 4.
                String integral = Hawk.get("INTEGRAL");
                String integral_ys = Hawk.get("INTEGRAL_YS");
                Pattern pattern = Pattern.compile(integral_ys); // 匹配的内容设为金黄色
                Matcher matcher = pattern.matcher(integral);
                if (matcher.find()) {
                    SpannableString ss = new SpannableString(integral);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match
                    // from taking the gold color.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#D7B770")), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_content.setText(ss);
                }
            }

            // The listener field is read at click time, so setPositiveListener can be called after
            // the constructor. The dialog is dismissed even when no listener was set.
            tv_modify.setOnClickListener(view -> {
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
