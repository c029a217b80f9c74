/*
 * Shows a bottom sheet with two choices and a close icon, laid out from pop_teach. onCreate binds
 * the three views and sends their taps to onClick, which passes a type code to the caller's
 * listener and then closes the sheet.
 */
package com.jalvazo.skateboardboy.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class TeachBottomPopView extends BottomPopupView implements View.OnClickListener {

    private Context context;

    private OnClickListener onClickListener;

    /**
     * 初始化
     */
    public TeachBottomPopView(@NonNull Context context, TeachBottomPopView.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.onClickListener = onClickListener;
    }


    /**
     * Limits the height to 85% of the window, the same cap the share sheet uses.
     */
    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvTeach = findViewById(R.id.tv_teach);
        tvPractice = findViewById(R.id.tv_practice);
        ivCancel = findViewById(R.id.iv_cancel);

        tvTeach.setOnClickListener(this);
        tvPractice.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    /**
     * Assigned in onCreate; null before the popup is created.
     */
    TextView tvTeach;
    TextView tvPractice;
    ImageView ivCancel;

    public interface OnClickListener {

        void onClick(int type);
    }

    /**
     * tv_teach reports 2, tv_practice reports 3 and iv_cancel reports -1, so this sheet never
     * sends 0 or 1. Without a listener the sheet does not close on these taps.
     */
    @Override
    public void onClick(View view) {
        if (onClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_teach:
                    onClickListener.onClick(2);
                    break;
                case R.id.tv_practice:
                    onClickListener.onClick(3);
                    break;
                case R.id.iv_cancel:
                    onClickListener.onClick(-1);
                    break;

            }
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_teach;
    }
}
