/*
 * Connects ChallengeDetailActivity's annotated fields to views found by id under a root view. It
 * also attaches click listeners to the notice text, the daview widget and the add button, each
 * forwarding to the activity's onViewClicked. unbind reverses this exactly once by clearing the
 * fields and detaching the listeners; a second call throws.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.jalrano.JalraNo;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.bar.TitleBar;
import com.rey.material.widget.FloatingActionButton;
import com.xw.view.XCollapsingToolbarLayout;
import com.youth.banner.view.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChallengeDetailActivity_ViewBinding implements Unbinder {
    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View addBtnView;
    private View daviewView;
    /**
     * Set in the constructor and nulled by unbind; null marks the binding as already cleared.
     */
    private ChallengeDetailActivity target;
    private View tvNoticeView;

    @UiThread
    public ChallengeDetailActivity_ViewBinding(ChallengeDetailActivity target) {
        // Binding against the window's decor view lets the lookups reach every view in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChallengeDetailActivity_ViewBinding(final ChallengeDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type. A layout change therefore fails at bind time rather than as a later null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", XCollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.magicindicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicindicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", BannerViewPager.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivChallenge = Utils.findRequiredViewAsType(source, R.id.iv_challenge, "field 'ivChallenge'", ImageView.class);
        // A clickable view is found first and cast separately so the uncast reference can be
        // stored for unbind; the description names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
        target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        this.tvNoticeView = view;
        // DebouncingOnClickListener swallows rapid repeated taps. The forwarded call still passes
        // through the activity's login check.
        view.setOnClickListener(new DebouncingOnClickListener() { // from class: com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity_ViewBinding.1
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same find, cast, store and listen sequence as for tvNotice.
        View view2 = Utils.findRequiredView(source, R.id.daview, "field 'daview' and method 'onViewClicked'");
        target.daview = Utils.castView(view2, R.id.daview, "field 'daview'", JalraNo.class);
        this.daviewView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() { // from class: com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity_ViewBinding.2
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvChallengerCount = Utils.findRequiredViewAsType(source, R.id.tv_challenger_count, "field 'tvChallengerCount'", TextView.class);
        // mAddBtn is the button the activity hides for exam status 3, and whose click starts the
        // publish screen for a result.
        View view3 = Utils.findRequiredView(source, R.id.btn, "field 'mAddBtn' and method 'onViewClicked'");
        target.mAddBtn = Utils.castView(view3, R.id.btn, "field 'mAddBtn'", FloatingActionButton.class);
        this.addBtnView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() { // from class: com.jalvazo.skateboardboy.ui.activity.ChallengeDetailActivity_ViewBinding.3
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ChallengeDetailActivity target = this.target;
        if (target == null) {
            // A second unbind is reported instead of silently passing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, so the binding no longer holds the activity.
        this.target = null;
        target.toolbar = null;
        target.titleBar = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.magicindicator = null;
        target.viewPager = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.ivChallenge = null;
        target.tvNotice = null;
        target.daview = null;
        target.tvChallengerCount = null;
        target.mAddBtn = null;
        // Clearing the listeners stops the views from holding the activity through each listener's
        // captured target.
        this.tvNoticeView.setOnClickListener(null);
        this.tvNoticeView = null;
        this.daviewView.setOnClickListener(null);
        this.daviewView = null;
        this.addBtnView.setOnClickListener(null);
        this.addBtnView = null;
    }
}
