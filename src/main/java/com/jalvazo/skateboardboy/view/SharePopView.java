/*
 * Shows a bottom sheet with four share targets and a cancel button, built with the XPopup library.
 * onCreate looks up each button in the pop_share layout and routes its taps to onClick. onClick
 * maps the tapped view to an integer type, hands it to the caller's listener, then dismisses the
 * sheet.
 */
package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class SharePopView extends BottomPopupView implements View.OnClickListener {

    private Context context;

    /**
     * Receives the type code; when it is null, taps do nothing and the sheet stays open.
     */
    private OnClickListener onClickListener;

    /**
     * 初始化
     */
    public SharePopView(@NonNull Context context, OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
    }


    /**
     * Caps the sheet at 85% of the window height, so a 2000 px window gives 1700.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvWX = findViewById(R.id.tv_wx);
        tvFriend = findViewById(R.id.tv_friend);
        tvQQ = findViewById(R.id.tv_qq);
        tvQQZone = findViewById(R.id.tv_qqzone);
        tvCancel = findViewById(R.id.tv_cancel);

        tvWX.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvQQZone.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Bound in onCreate, so they are null until the popup has been created.
     */
    TextView tvWX;
    TextView tvFriend;
    TextView tvQQ;
    TextView tvQQZone;
    TextView tvCancel;

    public interface OnClickListener {

        void onClick(int type);
    }

    /**
     * Codes are 0 for tv_wx, 1 for tv_friend, 2 for tv_qq, 3 for tv_qqzone and -1 for cancel. The
     * sheet is dismissed after the callback, even when the view id matches none of the cases.
     */
    @Override
    public void onClick(View view) {
        if (onClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_wx:
                    onClickListener.onClick(0);
                    break;
                case R.id.tv_friend:
                    onClickListener.onClick(1);
                    break;
                case R.id.tv_qq:
                    onClickListener.onClick(2);
                    break;
                case R.id.tv_qqzone:
                    onClickListener.onClick(3);
                    break;
                case R.id.tv_cancel:
                    onClickListener.onClick(-1);
                    break;
            }
            dismiss();

        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }
}
