// Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview, not served anywhere):
// written from its callers in src/main/java.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Bottom dialog with one to three linked wheels: the second column lists the children of the row
 * chosen in the first, the third those of the second. "确定" hands the chosen indexes to the
 * {@link OnOptionsSelectListener}; "取消" just closes. Rows show the items' toString().
 */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private int mOption1;
    private int mOption2;
    private int mOption3;

    private List<T> mOptions1Items;
    private List<? extends List<T>> mOptions2Items;
    private List<? extends List<? extends List<T>>> mOptions3Items;

    private Dialog mDialog;
    private NumberPicker mWheel1;
    private NumberPicker mWheel2;
    private NumberPicker mWheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener,
                             int option1, int option2, int option3) {
        mContext = context;
        mListener = listener;
        mOption1 = option1;
        mOption2 = option2;
        mOption3 = option3;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
    }

    public void setSelectOptions(int option1, int option2) {
        mOption1 = option1;
        mOption2 = option2;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void show() {
        if (mOptions1Items == null || mOptions1Items.isEmpty()) {
            return;
        }
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(mContext);
        cancel.setText("取消");
        cancel.setBackgroundColor(Color.TRANSPARENT);
        Button submit = new Button(mContext);
        submit.setText("确定");
        submit.setBackgroundColor(Color.TRANSPARENT);
        View gap = new View(mContext);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.setBackgroundColor(0xFFF5F5F5);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(12);
        wheels.setPadding(padding, padding, padding, padding);
        mWheel1 = newWheel(wheels);
        mWheel2 = mOptions2Items != null ? newWheel(wheels) : null;
        mWheel3 = mOptions3Items != null ? newWheel(wheels) : null;
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mOption1 = inRange(mOption1, mOptions1Items.size());
        fill(mWheel1, mOptions1Items, mOption1);
        refreshWheel2();
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            mOption1 = newVal;
            mOption2 = 0;
            mOption3 = 0;
            refreshWheel2();
        });
        if (mWheel2 != null) {
            mWheel2.setOnValueChangedListener((picker, oldVal, newVal) -> {
                mOption2 = newVal;
                mOption3 = 0;
                refreshWheel3();
            });
        }
        if (mWheel3 != null) {
            mWheel3.setOnValueChangedListener((picker, oldVal, newVal) -> mOption3 = newVal);
        }

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            mDialog.dismiss();
            if (mListener != null) {
                mListener.onOptionsSelect(mOption1,
                        mWheel2 != null ? mOption2 : 0,
                        mWheel3 != null ? mOption3 : 0, v);
            }
        });
        mDialog.show();
    }

    private NumberPicker newWheel(LinearLayout parent) {
        // Each column here is a platform NumberPicker, unlike PickerView's OptionsPickerView,
        // which draws its columns with its own WheelView, so wheel styling and scrolling differ in
        // this stub.
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void refreshWheel2() {
        if (mWheel2 == null) {
            return;
        }
        List<T> items = childAt(mOptions2Items, mOption1);
        mOption2 = inRange(mOption2, items.size());
        fill(mWheel2, items, mOption2);
        refreshWheel3();
    }

    private void refreshWheel3() {
        if (mWheel3 == null) {
            return;
        }
        List<? extends List<T>> level = childAt(mOptions3Items, mOption1);
        List<T> items = childAt(level, mOption2);
        mOption3 = inRange(mOption3, items.size());
        fill(mWheel3, items, mOption3);
    }

    private static <E> E childAt(List<? extends E> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return emptyList();
        }
        return lists.get(index);
    }

    @SuppressWarnings("unchecked")
    private static <E> E emptyList() {
        return (E) java.util.Collections.emptyList();
    }

    private static int inRange(int index, int size) {
        return index < 0 || index >= size ? 0 : index;
    }

    private void fill(NumberPicker wheel, List<?> items, int selected) {
        // Values must shrink before the labels change, or NumberPicker finds too few labels.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        if (items.isEmpty()) {
            wheel.setMaxValue(0);
            wheel.setDisplayedValues(new String[]{""});
            wheel.setEnabled(false);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = items.get(i);
            // Rows always show toString() in this stub; PickerView's OptionsPickerView shows
            // getPickerViewText() for items that implement its IPickerViewData interface.
            labels[i] = item == null ? "" : item.toString();
        }
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(selected);
        wheel.setEnabled(true);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
