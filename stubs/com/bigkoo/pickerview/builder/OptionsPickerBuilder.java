// Stand-in for PickerView's OptionsPickerBuilder (com.bigkoo.pickerview, not served anywhere):
// written from its callers in src/main/java.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Collects the settings of an {@link OptionsPickerView} and builds it. */
public class OptionsPickerBuilder {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private int mOption1;
    private int mOption2;
    private int mOption3;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** Indexes shown first in the columns. */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        mOption1 = option1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        mOption1 = option1;
        mOption2 = option2;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        mOption1 = option1;
        mOption2 = option2;
        mOption3 = option3;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mContext, mListener, mOption1, mOption2, mOption3);
    }
}
