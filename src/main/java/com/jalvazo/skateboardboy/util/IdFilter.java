/*
 * Accepts every edit unchanged, because returning null from an InputFilter tells Android to keep
 * the proposed text.
 */
package com.jalvazo.skateboardboy.util;

import android.text.InputFilter;
import android.text.Spanned;

public class IdFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
