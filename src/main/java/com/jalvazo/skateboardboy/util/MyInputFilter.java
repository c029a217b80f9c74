package com.jalvazo.skateboardboy.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets all input through, and tells the listener when "@" is typed on its own (not when text
 * containing "@" is pasted or inserted by the app), so a member can be picked to mention.
 */
public class MyInputFilter implements InputFilter {

    public interface OnAtInputListener {
        void onAtInput();
    }

    private OnAtInputListener mOnAtInput;

    public void setOnAtInput(OnAtInputListener listener) {
        mOnAtInput = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (mOnAtInput != null && end - start == 1 && source.charAt(start) == '@') {
            mOnAtInput.onAtInput();
        }
        // null keeps the input as it is
        return null;
    }
}
