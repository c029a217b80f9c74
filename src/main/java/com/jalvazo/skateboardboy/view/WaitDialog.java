package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.view.Gravity;

import com.jalvazo.skateboardboy.R;
import com.xw.base.BaseDialog;

/**
 * 等待加载对话框: a spinner with "加载中..." in the middle of the screen.
 */
public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
            setGravity(Gravity.CENTER);
            // The screen behind stays as it is; the dark box is enough to show work is going on.
            setBackgroundDimEnabled(false);
        }
    }
}
