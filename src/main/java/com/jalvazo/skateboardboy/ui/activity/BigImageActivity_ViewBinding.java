/*
 * Binds the big-image activity's views from a root view into its fields, and routes clicks on the
 * follow text and the operate icon to the activity's onViewClicked. The constructor looks up every
 * required view and attaches both listeners. unbind later clears those fields and listeners, and
 * it succeeds only once per binding.
 */
package com.jalvazo.skateboardboy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvazo.skateboardboy.R;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.widget.PreviewViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class BigImageActivity_ViewBinding implements Unbinder {

    private BigImageActivity target;
    /**
     * Hold the two clickable views so unbind can remove their listeners after the activity's
     * fields are cleared.
     */
    private View view7f080560;
    private View view7f08028e;

    @UiThread
    public BigImageActivity_ViewBinding(BigImageActivity target) {
        // With only the activity given, the window's decor view is the root under which each id is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigImageActivity_ViewBinding(final BigImageActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", PreviewViewPager.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // Looked up as a plain View first, so the same reference serves as the typed field and as
        // the click target; castView then throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
        target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        view7f080560 = view;
        // The debouncing listener drops a second click that arrives before it re-arms, so a quick
        // double tap reaches onViewClicked once. Both listeners pass the clicked view to the same
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_operate, "field 'ivOperate' and method 'onViewClicked'");
        target.ivOperate = Utils.castView(view, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
        view7f08028e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigImageActivity target = this.target;
        // A second unbind call fails here rather than touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.ivHead = null;
        target.ivVip = null;
        target.tvNickname = null;
        target.tvFollow = null;
        target.ivOperate = null;
        target.titleBar = null;

        // Detaching the listeners drops the references to the activity that the anonymous listener
        // classes hold.
        view7f080560.setOnClickListener(null);
        view7f080560 = null;
        view7f08028e.setOnClickListener(null);
        view7f08028e = null;
    }
}
