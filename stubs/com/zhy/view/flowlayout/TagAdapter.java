// Stand-in for FlowLayout's TagAdapter (com.zhy.view.flowlayout, not served anywhere): written
// from its callers in src/main/java.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Holds the tag data of a {@link TagFlowLayout} and makes one view per tag. */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<>();
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tag views after the data list has changed. */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.rebuildTags();
        }
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
