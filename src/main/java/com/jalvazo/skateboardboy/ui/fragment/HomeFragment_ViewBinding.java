/*
 * Binds views from an inflated layout into a HomeFragment's fields and wires their clicks, then
 * undoes all of it on unbind. The constructor looks up each required view by id, failing with the
 * given description if it is missing or of the wrong type, and stores it on the target. For the
 * two clickable containers it also keeps its own reference, so unbind can detach their listeners
 * after the target's fields are nulled. unbind may run only once, because it clears target and a
 * second call throws.
 */
package com.jalvazo.skateboardboy.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.youth.banner.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * These hold the rl_add and rl_search views only so unbind can remove their click listeners.
     */
    private View view1353;
    private View view1302;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onClick'");
        target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
        view1353 = view;
        // Both containers forward to the same target.onClick with the clicked view, and the
        // debouncing listener drops a rapid repeat click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", BannerViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
        target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        view1302 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind stop at the exception above instead of
        // failing on the already-nulled view fields.
        this.target = null;

        target.rlAdd = null;
        target.viewPager = null;
        target.magicIndicator = null;
        target.rlSearch = null;

        view1353.setOnClickListener(null);
        view1353 = null;
        view1302.setOnClickListener(null);
        view1302 = null;
    }
}
