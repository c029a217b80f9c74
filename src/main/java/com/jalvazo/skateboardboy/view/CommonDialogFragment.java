package com.jalvazo.skateboardboy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the Dialog that a callback builds, inside a DialogFragment so it survives the host's
 * lifecycle. The dialog can be laid across the bottom of the screen at full width (for sheets
 * such as the comment list). The cancel listener, if any, hears back presses and outside taps
 * when the dialog is cancelable.
 */
public class CommonDialogFragment extends DialogFragment {

    /** Builds the dialog with the context the fragment supplies. */
    public interface OnCallDialog {
        Dialog getDialog(Context context);
    }

    /** The dialog was cancelled (back key or a tap outside it). */
    public interface OnDialogCancelListener {
        void onCancel();
    }

    private OnCallDialog mOnCallDialog;
    private OnDialogCancelListener mCancelListener;
    private boolean mAtBottom;

    public static CommonDialogFragment newInstance(OnCallDialog call, boolean cancelable, OnDialogCancelListener cancelListener) {
        return newInstance(call, cancelable, false, cancelListener);
    }

    /**
     * @param atBottom lay the dialog across the bottom of the screen at full width
     */
    public static CommonDialogFragment newInstance(OnCallDialog call, boolean cancelable, boolean atBottom, OnDialogCancelListener cancelListener) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setCancelable(cancelable);
        fragment.mOnCallDialog = call;
        fragment.mAtBottom = atBottom;
        fragment.mCancelListener = cancelListener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (mOnCallDialog == null) {
            // Recreated by the system without its callback (it cannot be saved): close at once.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return mOnCallDialog.getDialog(requireContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (mAtBottom && window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.getDecorView().setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel();
        }
    }

    /** Whether the dialog is on screen now. */
    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }
}
