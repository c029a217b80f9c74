package com.jalvazo.skateboardboy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvazo.skateboardboy.R;

/**
 * A dialog with a title, a multi-line text field and 取消 / 确定 buttons, used to type a report
 * reason or feedback. 确定 hands the trimmed text to the yes listener and 取消 calls the no
 * listener; neither closes the dialog, the listeners decide. The title and hint may be set before
 * or after show().
 */
public class InputDialog extends Dialog {

    private TextView mTitleView;
    private EditText mInputView;
    private CharSequence mTitle = "举报";
    private CharSequence mHint = "请输入举报原因";
    private onYesOnclickListener mYesListener;
    private onNoOnclickListener mNoListener;

    public InputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
        mTitleView = findViewById(R.id.tv_input_title);
        mInputView = findViewById(R.id.et_input_content);
        TextView yes = findViewById(R.id.tv_input_yes);
        TextView no = findViewById(R.id.tv_input_no);
        mTitleView.setText(mTitle);
        mInputView.setHint(mHint);
        yes.setOnClickListener(v -> {
            if (mYesListener != null) {
                mYesListener.onYesClick(mInputView.getText().toString().trim());
            }
        });
        no.setOnClickListener(v -> {
            if (mNoListener != null) {
                mNoListener.onNoClick();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /** Text shown in the empty field. */
    public void setHintText(String hint) {
        mHint = hint;
        if (mInputView != null) {
            mInputView.setHint(hint);
        }
    }

    public void setYesOnclickListener(onYesOnclickListener listener) {
        mYesListener = listener;
    }

    public void setNoOnclickListener(onNoOnclickListener listener) {
        mNoListener = listener;
    }

    /** 确定 was tapped; input is the field's text without surrounding spaces. */
    public interface onYesOnclickListener {
        void onYesClick(String input);
    }

    /** 取消 was tapped. */
    public interface onNoOnclickListener {
        void onNoClick();
    }
}
