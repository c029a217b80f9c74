/*
 * Sets DynamicFragment's four view fields to the views with matching ids in the given root, and
 * unbind sets them back to null.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.youth.banner.Banner;

public class DynamicFragment_ViewBinding implements Unbinder {
    private DynamicFragment target;

    @UiThread
    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if a view is missing or is not of the
        // expected type.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_dynamic, "field 'mRadioGroup'", RadioGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DynamicFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.mRecyclerView = null;
        target.mViewPager = null;
        target.mRadioGroup = null;
    }
}
