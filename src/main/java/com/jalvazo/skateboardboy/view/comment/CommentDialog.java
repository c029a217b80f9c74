package com.jalvazo.skateboardboy.view.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.view.MsgEditText;

/**
 * The comment input sheet at the bottom of the screen, above the keyboard. It opens with the
 * callback's draft and hint, and hands the draft back when it closes. 发送 passes the text and
 * its mentions to the callback, which also closes the sheet. The @ button asks the callback for a
 * member, unless the sheet was made without it.
 */
public class CommentDialog extends DialogFragment {

    private final CommentDataCallback mCallback;
    private final boolean mHideNotice;
    private MsgEditText mInputView;
    /** Text to put in the field once it exists. */
    private String mPendingText;

    /** Used when the system recreates the sheet; it then has no callback and only closes. */
    public CommentDialog() {
        this(null, false);
    }

    public CommentDialog(CommentDataCallback callback) {
        this(callback, false);
    }

    /**
     * @param hideNotice true to leave out the @ (mention) button
     */
    public CommentDialog(CommentDataCallback callback, boolean hideNotice) {
        mCallback = callback;
        mHideNotice = hideNotice;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_comment_input, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        mInputView = view.findViewById(R.id.et_comment_input);
        View noticeView = view.findViewById(R.id.tv_comment_notice);
        View sendView = view.findViewById(R.id.tv_comment_send);

        if (mCallback != null) {
            mInputView.setHint(mCallback.getHintText());
            String draft = mCallback.getCommentText();
            if (draft != null) {
                mInputView.setText(draft);
                mInputView.setSelection(mInputView.length());
            }
        }
        if (mPendingText != null) {
            mInputView.setText(mPendingText);
            mInputView.setSelection(mInputView.length());
            mPendingText = null;
        }
        noticeView.setVisibility(mHideNotice ? View.GONE : View.VISIBLE);
        noticeView.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.selectNoticeMethod();
            }
        });
        sendView.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.sendCommentMethod(mInputView.getText().toString().trim(), mentions());
            }
        });
        mInputView.requestFocus();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mInputView != null) {
            mInputView.post(() -> {
                InputMethodManager manager = (InputMethodManager) mInputView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mCallback != null && mInputView != null) {
            mCallback.setCommentText(mInputView.getText().toString());
        }
    }

    /** Adds "@notice" to the text as a mention. */
    public void setNoticeContent(String notice) {
        if (mInputView != null && notice != null) {
            mInputView.addAtSpan("@", notice, null);
        }
    }

    /** Replaces the text in the field. */
    public void setInputText(String text) {
        if (mInputView != null) {
            mInputView.setText(text);
            mInputView.setSelection(mInputView.length());
        } else {
            mPendingText = text;
        }
    }

    /** The @ spans in the text, such as "@Ann,@Bo". */
    private String mentions() {
        StringBuilder builder = new StringBuilder();
        for (String item : mInputView.getDataString().split(",")) {
            if (item.startsWith("@")) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
