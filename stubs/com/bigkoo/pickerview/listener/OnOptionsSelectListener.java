// Stand-in for PickerView's OnOptionsSelectListener (com.bigkoo.pickerview, not served anywhere):
// written from its callers in src/main/java.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the chosen index of each picker column (0 for a column that is not shown). */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
