// Stand-in for RangeSeekBar's OnRangeChangedListener (com.jaygoo.widget, not served anywhere):
// written from its callers in src/main/java.
package com.jaygoo.widget;

/** Told about the values of a {@link RangeSeekBar} and about drags of its thumbs. */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
